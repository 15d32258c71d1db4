/*
 * Defines an item subclass that carries one ring kind, chosen from the RingType enum when the item
 * is constructed and read back through getType.
 */
package com.sellara;

import net.minecraft.class_1792;

public class RingItem extends class_1792 {
    public enum RingType {
        POWER, SHADOW, FLAMES, SWIFTNESS, GHOST,
        ORE, ENERGY, POISON, THUNDER, FROST,
        LEAPING, GLUTTON, DEEP, MAGNET, RECALL, HUNTER,
        PHOENIX, GRAVITY,
        LUNAR, SOLAR, ECLIPSE, RULER, BLOOD, BEETLE,
        SAURON, SOUND, VILLAGER, GLITCH, METAL, PLASMA,
        DRILL, VAMPIRE, KING, JURASSIC, DRAGON
    }

    /**
     * Set only in the constructor, so each item instance keeps its kind.
     */
    private final RingType type;

    public RingItem(RingType type, class_1792.class_1793 settings) {
        super(settings);
        this.type = type;
    }

    public RingType getType() { return type; }
}
