// Stand-in for Fabric's attachment type; holds only what this mod calls.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.function.Supplier;
import net.minecraft.class_2960;

/** One kind of data that entities and worlds can carry, as built by {@link AttachmentRegistry#create}. */
public interface AttachmentType<A> {
    class_2960 identifier();

    /** Makes the value a missing attachment reads as, or null when there is none. */
    Supplier<A> initializer();

    /** Whether a player's value survives death into the respawned player. */
    boolean isCopiedOnDeath();

    /** Who the value is sent to (copied to the client's view of the player), or null when it is not synced. */
    AttachmentSyncPredicate syncPredicate();
}
