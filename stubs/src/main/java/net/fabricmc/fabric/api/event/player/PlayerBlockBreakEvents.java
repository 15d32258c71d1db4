// Stand-in for the block-break events; holds only what this mod calls.
package net.fabricmc.fabric.api.event.player;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class PlayerBlockBreakEvents {
    public static net.fabricmc.fabric.api.event.Event<net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents.After> AFTER;
    public static net.fabricmc.fabric.api.event.Event<net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents.Before> BEFORE;
    public static net.fabricmc.fabric.api.event.Event<net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents.Canceled> CANCELED;
    protected PlayerBlockBreakEvents() { }
    public static interface After {
        void afterBlockBreak(net.minecraft.class_1937 a0, net.minecraft.class_1657 a1, net.minecraft.class_2338 a2, net.minecraft.class_2680 a3, Object a4);
    }
    public static interface Before {
        boolean beforeBlockBreak(net.minecraft.class_1937 a0, net.minecraft.class_1657 a1, net.minecraft.class_2338 a2, net.minecraft.class_2680 a3, Object a4);
    }
    public static interface Canceled {
        void onBlockBreakCanceled(net.minecraft.class_1937 a0, net.minecraft.class_1657 a1, net.minecraft.class_2338 a2, net.minecraft.class_2680 a3, Object a4);
    }
}
