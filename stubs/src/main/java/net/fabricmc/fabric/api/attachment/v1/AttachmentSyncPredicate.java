// Stand-in for Fabric's attachment sync predicate; holds only what this mod calls.
package net.fabricmc.fabric.api.attachment.v1;

import net.minecraft.class_3222;

/** Decides which players are sent a synced attachment of a target. */
public interface AttachmentSyncPredicate {
    boolean test(AttachmentTarget target, class_3222 player);

    static AttachmentSyncPredicate all() {
        return (target, player) -> true;
    }

    static AttachmentSyncPredicate targetOnly() {
        return (target, player) -> target == player;
    }
}
