package com.sellara;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** The guitar - held like a bow. Right-click starts a Sound Ring charge, holding ticks it and
 *  releasing lets it go. */
public class GuitarItem extends class_1792 {
    /**
     * Maximum use duration; elapsed hold time is this minus the remaining use ticks.
     */
    private static final int HELD_FOREVER = 72000;

    public GuitarItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Starts the held use on both sides so the client plays the pose; charge logic runs only
        // on the server.
        user.method_6019(hand);
        if (world instanceof class_3218 && user instanceof class_3222 player) SoundRing.startCharge(player);
        return class_1269.field_5812;
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 user) {
        return HELD_FOREVER;
    }

    /** The hold animation: the bow draw pose. */
    @Override
    public class_1839 method_7853(class_1799 stack) {
        return drawAction();
    }

    @Override
    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks) {
        // Elapsed ticks, e.g. 71990 remaining means a hold of 10 ticks.
        if (world instanceof class_3218 && user instanceof class_3222 player)
            SoundRing.tickCharge(player, HELD_FOREVER - remainingUseTicks);
    }

    @Override
    public boolean method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        if (world instanceof class_3218 && user instanceof class_3222 player)
            SoundRing.releaseCharge(player, HELD_FOREVER - remainingUseTicks);
        return true;
    }

    // the use action at index 4 (BOW), falling back to the first one if there are fewer
    private static class_1839 drawAction() {
        // Chosen by enum position rather than by name; the fallback avoids an index error on a
        // shorter enum.
        class_1839[] all = class_1839.values();
        return all.length > 4 ? all[4] : all[0];
    }
}
