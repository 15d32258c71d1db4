// Stand-in for Mojang's suggestions; holds only what this mod calls.
package com.mojang.brigadier.suggestion;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class Suggestions {
    protected Suggestions() { }
}
