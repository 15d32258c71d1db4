// Stand-in for Fabric's attachment registry; holds only what this mod calls.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;
import net.minecraft.class_2960;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class AttachmentRegistry {
    private static final List<AttachmentType<?>> TYPES = new ArrayList<>();

    private AttachmentRegistry() { }

    public static <A> AttachmentType<A> create(class_2960 id, UnaryOperator<Builder<A>> setup) {
        Impl<A> built = (Impl<A>) setup.apply(new Impl<>(id));
        TYPES.add(built);
        return built;
    }

    /** Every type created so far (the stand-in's respawn and client sync walk them). */
    public static List<AttachmentType<?>> types() {
        return Collections.unmodifiableList(TYPES);
    }

    public interface Builder<A> {
        Builder<A> copyOnDeath();

        Builder<A> initializer(Supplier<A> initializer);

        /** Codecs are kept only for their types: nothing is saved to disk here. */
        Builder<A> persistent(Codec<A> codec);

        Builder<A> syncWith(class_9139<? super class_9129, A> codec, AttachmentSyncPredicate predicate);
    }

    private static final class Impl<A> implements Builder<A>, AttachmentType<A> {
        private final class_2960 id;
        private Supplier<A> initializer;
        private boolean copyOnDeath;
        private AttachmentSyncPredicate sync;

        Impl(class_2960 id) {
            this.id = id;
        }

        public Builder<A> copyOnDeath() { copyOnDeath = true; return this; }
        public Builder<A> initializer(Supplier<A> initializer) { this.initializer = initializer; return this; }
        public Builder<A> persistent(Codec<A> codec) { return this; }
        /**
         * Keeps only the predicate and ignores the packet codec, while Fabric encodes synced
         * values with it.
         */
        public Builder<A> syncWith(class_9139<? super class_9129, A> codec, AttachmentSyncPredicate predicate) { sync = predicate; return this; }
        public class_2960 identifier() { return id; }
        public Supplier<A> initializer() { return initializer; }
        public boolean isCopiedOnDeath() { return copyOnDeath; }
        public AttachmentSyncPredicate syncPredicate() { return sync; }
        public String toString() { return "AttachmentType[" + id + "]"; }
    }
}
