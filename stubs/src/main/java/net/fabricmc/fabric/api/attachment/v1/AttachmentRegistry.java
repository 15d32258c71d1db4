// Stand-in for the attachment registry; holds only what this mod calls.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class AttachmentRegistry {
    public static <A> net.fabricmc.fabric.api.attachment.v1.AttachmentType<A> create(net.minecraft.class_2960 a0, UnaryOperator<net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry.Builder<A>> a1) { return null; }
    protected AttachmentRegistry() { }
    public static interface Builder<A> {
        default net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry.Builder<A> copyOnDeath() { return null; }
        default net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry.Builder<A> initializer(Supplier<A> a0) { return null; }
        default net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry.Builder<A> persistent(com.mojang.serialization.Codec<A> a0) { return null; }
        default net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry.Builder<A> syncWith(net.minecraft.class_9139<? super net.minecraft.class_9129, A> a0, net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate a1) { return null; }
    }
}
