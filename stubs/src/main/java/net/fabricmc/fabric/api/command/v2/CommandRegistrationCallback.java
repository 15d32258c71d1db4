// Stand-in for the command registration event; holds only what this mod calls.
package net.fabricmc.fabric.api.command.v2;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public interface CommandRegistrationCallback {
    public static net.fabricmc.fabric.api.event.Event<net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback> EVENT = null;
    void register(com.mojang.brigadier.CommandDispatcher<net.minecraft.class_2168> a0, Object a1, Object a2);
}
