// Stand-in for Mojang's argument type; holds only what this mod calls.
package com.mojang.brigadier.arguments;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public interface ArgumentType<T> {
}
