// Stand-in for Fabric's payload type registry; holds only what this mod calls.
package net.fabricmc.fabric.api.networking.v1;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class PayloadTypeRegistry<B> {
    public static PayloadTypeRegistry<net.minecraft.class_9129> playC2S() { return null; }
    public static PayloadTypeRegistry<net.minecraft.class_9129> playS2C() { return null; }
    public <T extends net.minecraft.class_8710> Object register(net.minecraft.class_8710.class_9154<T> a0, net.minecraft.class_9139<? super B, T> a1) { return null; }
    protected PayloadTypeRegistry() { }
}
