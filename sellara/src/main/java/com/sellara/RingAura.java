package com.sellara;

import net.minecraft.class_3222;

/**
 * The worn ring's aura: a slow gold circle of dust at the wearer's feet, drawn every half second.
 */
public final class RingAura {

    private static final int INTERVAL = 10;
    private static final int GOLD = 0xFFD700;

    private RingAura() {}

    public static void tick(class_3222 player, long serverTicks) {
        // With INTERVAL at 10 the circle is drawn on ticks 0, 10, 20 and so on, twice a second.
        if (serverTicks % INTERVAL != 0) return;
        RingItem.RingType type = RingPowers.typeOf(player);
        // A spectator is in ghost form, and the Shadow wearer is hidden everywhere else.
        if (type == null || type == RingItem.RingType.SHADOW || player.method_7325()) return;
        // The phase serverTicks * 0.05 moves on by 0.5 between draws, which is what turns the
        // circle slowly.
        Vfx.dustRing(player.method_51469(), player.method_23317(), player.method_23318() + 0.1,
                player.method_23321(), 0.8, 12, serverTicks * 0.05, GOLD, 1.0f);
    }
}
