// Stand-in for Mojang's player profile; holds only what this mod calls.
package com.mojang.authlib;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class GameProfile {
    protected GameProfile() { }
}
