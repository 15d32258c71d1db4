// Stand-in for the game's status effect instance; holds only what this mod calls.
package net.minecraft;

/** An effect with its remaining duration in ticks (-1: infinite) and amplifier (0 = level I). */
public class class_1293 {
    private final class_6880<class_1291> effect;
    private int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean showParticles;
    private final boolean showIcon;

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient,
            boolean showParticles, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.showParticles = showParticles;
        this.showIcon = showIcon;
    }

    public boolean method_48559() { return duration == -1; }

    public int method_5578() { return amplifier; }

    public class_6880<class_1291> method_5579() { return effect; }

    public int method_5584() { return duration; }

    public boolean showParticles() { return showParticles; }

    public boolean showIcon() { return showIcon; }

    /** True if this instance should replace the active one: stronger, or as strong and longer. */
    boolean replaces(class_1293 active) {
        // A weaker but longer effect is simply refused here; the game keeps it hidden and resumes
        // it later.
        if (amplifier != active.amplifier) return amplifier > active.amplifier;
        if (active.method_48559()) return false;
        return method_48559() || duration > active.duration;
    }

    /** One tick passes; false once the effect has run out. */
    boolean tickDown() {
        if (method_48559()) return true;
        return --duration > 0;
    }

    @Override
    public String toString() { return effect.value() + " x" + (amplifier + 1) + " " + duration + "t"; }
}
