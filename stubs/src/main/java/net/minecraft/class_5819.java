// Stand-in for the game's random; holds only what this mod calls.
package net.minecraft;

import java.util.Random;

/** A seedable random source (tests may also subclass it to force a roll). */
public class class_5819 {
    private final Random random;

    public class_5819(long seed) { random = new Random(seed); }

    public class_5819() { random = new Random(); }

    public void setSeed(long seed) { random.setSeed(seed); }

    /** 0 (inclusive) to bound (exclusive). */
    public int method_43048(int bound) { return random.nextInt(bound); }

    /** 0 (inclusive) to 1 (exclusive). */
    public float method_43057() { return random.nextFloat(); }
}
