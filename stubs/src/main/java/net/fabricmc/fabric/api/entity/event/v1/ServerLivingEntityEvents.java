// Stand-in for the living damage/death events; holds only what this mod calls.
package net.fabricmc.fabric.api.entity.event.v1;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class ServerLivingEntityEvents {
    public static net.fabricmc.fabric.api.event.Event<net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents.AfterDamage> AFTER_DAMAGE;
    public static net.fabricmc.fabric.api.event.Event<net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents.AfterDeath> AFTER_DEATH;
    public static net.fabricmc.fabric.api.event.Event<net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents.AllowDamage> ALLOW_DAMAGE;
    public static net.fabricmc.fabric.api.event.Event<net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents.AllowDeath> ALLOW_DEATH;
    protected ServerLivingEntityEvents() { }
    public static interface AfterDamage {
        void afterDamage(net.minecraft.class_1309 a0, net.minecraft.class_1282 a1, float a2, float a3, boolean a4);
    }
    public static interface AfterDeath {
        void afterDeath(net.minecraft.class_1309 a0, net.minecraft.class_1282 a1);
    }
    public static interface AllowDamage {
        boolean allowDamage(net.minecraft.class_1309 a0, net.minecraft.class_1282 a1, float a2);
    }
    public static interface AllowDeath {
        boolean allowDeath(net.minecraft.class_1309 a0, net.minecraft.class_1282 a1, float a2);
    }
}
