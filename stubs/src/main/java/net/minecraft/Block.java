// Stand-in for the game's block; holds only what this mod calls.
package net.minecraft;

/** A block kind with its hardness (below zero: unbreakable) and its one state. */
public class Block {
    public static final Block AIR = register("air", 0f);
    public static final Block STONE = register("stone", 1.5f);
    public static final Block DIRT = register("dirt", 0.5f);
    public static final Block BEDROCK = register("bedrock", -1f);
    public static final Block OBSIDIAN = register("obsidian", 50f);
    public static final Block ANCIENT_DEBRIS = register("ancient_debris", 30f);
    public static final Block DIAMOND_ORE = register("diamond_ore", 3f);
    public static final Block EMERALD_ORE = register("emerald_ore", 3f);
    public static final Block GOLD_ORE = register("gold_ore", 3f);
    public static final Block REDSTONE_ORE = register("redstone_ore", 3f);
    public static final Block LAPIS_ORE = register("lapis_ore", 3f);
    public static final Block IRON_ORE = register("iron_ore", 3f);
    public static final Block COAL_ORE = register("coal_ore", 3f);
    public static final Block COPPER_ORE = register("copper_ore", 3f);

    private final String name;
    private final float hardness;
    /**
     * Each block has this one state here, while the game's blocks may have many.
     */
    private final class_2680 state;

    public Block(String name, float hardness) {
        this.name = name;
        this.hardness = hardness;
        this.state = new class_2680(this);
    }

    private static Block register(String path, float hardness) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", path),
                new Block("minecraft:" + path, hardness));
    }

    public class_2680 defaultState() { return state; }

    public float hardness() { return hardness; }

    /**
     * Gives the bare id, where the game prints Block{minecraft:stone}.
     */
    @Override
    public String toString() { return name; }
}
