// Stand-in for the game's block state; holds only what this mod calls.
package net.minecraft;

public class class_2680 {
    private final Block block;

    public class_2680(Block block) { this.block = block; }

    public Block method_26204() { return block; }

    /** Hardness; below zero means unbreakable (bedrock). */
    public float method_26214(class_3218 world, class_2338 pos) { return block.hardness(); }

    /**
     * Only Block.AIR counts as air here; the game also counts cave air and void air.
     */
    public boolean method_26215() { return block == Block.AIR; }

    @Override
    public String toString() { return block.toString(); }
}
