package com.sellara;

/**
 * Salt range and spawn distance band for the ring-shrine structures.
 */
public final class RingStructures {
    /**
     * Inclusive range that covers 100 salts, from SALT_MIN to SALT_MAX.
     */
    public static final int SALT_MIN = 90210000;
    public static final int SALT_MAX = 90210099;
    public static final double MIN_DISTANCE = 1500;
    public static final double MAX_DISTANCE = 5000;

    private RingStructures() {}

    public static boolean isShrineSalt(int salt) {
        return salt >= SALT_MIN && salt <= SALT_MAX;
    }

    /** True when the given chunk's center lies inside the ring-shrine distance band around (0,0). */
    public static boolean isInBand(int chunkX, int chunkZ) {
        // Uses the center of the chunk: chunk (2, -1) becomes block (40, -8).
        double x = chunkX * 16.0 + 8.0;
        double z = chunkZ * 16.0 + 8.0;
        // Squared values are compared, which avoids sqrt; the band runs from 1500 to 5000 blocks,
        // both ends included.
        double squared = x * x + z * z;
        return squared >= MIN_DISTANCE * MIN_DISTANCE && squared <= MAX_DISTANCE * MAX_DISTANCE;
    }
}
