// Stand-in for the game's server; holds only what this mod calls.
package net.minecraft.server;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class MinecraftServer {
    public net.minecraft.class_3218 method_30002() { return null; }
    public List<net.minecraft.class_3218> method_3738() { return null; }
    public net.minecraft.PlayerManager method_3760() { return null; }
    public net.minecraft.class_2995 method_3845() { return null; }
    public net.minecraft.class_3218 method_3847(net.minecraft.class_5321<net.minecraft.class_1937> a0) { return null; }
    protected MinecraftServer() { }
}
