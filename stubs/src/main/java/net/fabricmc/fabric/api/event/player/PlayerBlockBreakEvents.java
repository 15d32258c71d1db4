// Stand-in for Fabric's block-break events; holds only what this mod calls.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

public final class PlayerBlockBreakEvents {
    /** False from any listener cancels the break. */
    public static final Event<Before> BEFORE = Event.create(ls -> (w, p, pos, s, be) -> {
        for (Before l : ls) if (!l.beforeBlockBreak(w, p, pos, s, be)) return false;
        return true;
    });
    public static final Event<After> AFTER = Event.create(ls -> (w, p, pos, s, be) -> ls.forEach(l -> l.afterBlockBreak(w, p, pos, s, be)));
    public static final Event<Canceled> CANCELED = Event.create(ls -> (w, p, pos, s, be) -> ls.forEach(l -> l.onBlockBreakCanceled(w, p, pos, s, be)));

    private PlayerBlockBreakEvents() { }

    public interface After {
        /**
         * Typed Object in this stub; Fabric passes a BlockEntity here, or null when the block has
         * none.
         */
        void afterBlockBreak(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, Object blockEntity);
    }

    public interface Before {
        boolean beforeBlockBreak(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, Object blockEntity);
    }

    public interface Canceled {
        void onBlockBreakCanceled(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, Object blockEntity);
    }
}
