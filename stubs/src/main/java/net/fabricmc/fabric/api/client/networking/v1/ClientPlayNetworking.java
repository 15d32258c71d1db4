// Stand-in for Fabric's client networking; holds only what this mod calls.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class ClientPlayNetworking {
    public static boolean canSend(net.minecraft.class_8710.class_9154<?> a0) { return false; }
    public static <T extends net.minecraft.class_8710> boolean registerGlobalReceiver(net.minecraft.class_8710.class_9154<T> a0, ClientPlayNetworking.PlayPayloadHandler<T> a1) { return false; }
    public static void send(net.minecraft.class_8710 a0) {  }
    protected ClientPlayNetworking() { }
    public static interface Context {
        default net.minecraft.class_310 client() { return null; }
    }
    public static interface PlayPayloadHandler<T extends net.minecraft.class_8710> {
        void receive(T a0, ClientPlayNetworking.Context a1);
    }
}
