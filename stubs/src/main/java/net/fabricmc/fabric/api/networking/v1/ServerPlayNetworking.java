// Stand-in for Fabric's server networking; holds only what this mod calls.
package net.fabricmc.fabric.api.networking.v1;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class ServerPlayNetworking {
    public static <T extends net.minecraft.class_8710> boolean registerGlobalReceiver(net.minecraft.class_8710.class_9154<T> a0, ServerPlayNetworking.PlayPayloadHandler<T> a1) { return false; }
    public static void send(net.minecraft.class_3222 a0, net.minecraft.class_8710 a1) {  }
    protected ServerPlayNetworking() { }
    public static interface Context {
        default net.minecraft.class_3222 player() { return null; }
    }
    public static interface PlayPayloadHandler<T extends net.minecraft.class_8710> {
        void receive(T a0, ServerPlayNetworking.Context a1);
    }
}
