// Stand-in for the game's villager; holds only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A villager: a trading level, its trade offers with their special prices, and how often they were sent. */
public class class_1646 extends class_1308 {
    /** One trade offer: the level it belongs to and its special price (below 0: a discount). */
    public static final class Offer {
        private final int level;
        private int specialPrice;

        Offer(int level) { this.level = level; }

        public int level() { return level; }

        public int specialPrice() { return specialPrice; }
    }

    private int level = 1;
    private final List<Offer> offers = new ArrayList<>();
    private int offersSent;

    protected class_1646(class_1299<? extends class_1646> type, class_1937 world) {
        super(type, world);
        addOffers();
    }

    /** Levels up: one level more (max 5), then the new level's trade offers. */
    protected void method_16918(class_3218 world) {
        level = Math.min(5, level + 1);
        method_7237(world);
    }

    /** Fills in new trade offers: two of the current level. */
    protected void method_7237(class_3218 world) { addOffers(); }

    /** Can level up (below the top level). */
    protected boolean method_19188() { return level < 5; }

    /** Clears special prices: every offer back to its plain price. */
    protected void method_19187() {
        for (Offer offer : offers) offer.specialPrice = 0;
    }

    /** Sends the offers to the trading customer. */
    protected void method_49695() { offersSent++; }

    private void addOffers() {
        // Blank offers; the game draws them from the profession's trade pool.
        offers.add(new Offer(level));
        offers.add(new Offer(level));
    }

    public int level() { return level; }

    public List<Offer> offers() { return Collections.unmodifiableList(offers); }

    public int offersSent() { return offersSent; }

    /** Harness: a special price on every offer (as reputation or a hero's discount would give). */
    public void discount(int specialPrice) {
        for (Offer offer : offers) offer.specialPrice = specialPrice;
    }
}
