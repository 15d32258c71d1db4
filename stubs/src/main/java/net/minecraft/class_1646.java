// Stand-in for the game's villager; holds only what this mod calls.
package net.minecraft;

/** A villager: a trading level and a count of offer refreshes, nothing more. */
public class class_1646 extends class_1308 {
    private int level = 1;
    private int offerRefreshes;
    private int offersSent;

    protected class_1646(class_1299<? extends class_1646> type, class_1937 world) {
        super(type, world);
    }

    /** Levels up: one level more (max 5). */
    protected void method_16918(class_3218 world) { level = Math.min(5, level + 1); }

    /** Fills in new trade offers. */
    protected void method_7237(class_3218 world) { offerRefreshes++; }

    /** Can level up (below the top level). */
    protected boolean method_19188() { return level < 5; }

    /** Clears special prices (none are kept here). */
    protected void method_19187() { }

    /** Sends the offers to the trading customer. */
    protected void method_49695() { offersSent++; }

    public int level() { return level; }

    public int offerRefreshes() { return offerRefreshes; }

    public int offersSent() { return offersSent; }
}
