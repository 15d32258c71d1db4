/*
 * Stores a saved position and facing in a named dimension as an immutable record, with a codec
 * that reads and writes each of the six components under a field of the same name.
 */
package com.sellara;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record GhostAnchor(String dimension, double x, double y, double z, float yaw, float pitch) {
    /**
     * Field order in the group must match the record constructor, because apply passes the decoded
     * values to GhostAnchor::new by position.
     */
    public static final Codec<GhostAnchor> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.fieldOf("dimension").forGetter(GhostAnchor::dimension),
            Codec.DOUBLE.fieldOf("x").forGetter(GhostAnchor::x),
            Codec.DOUBLE.fieldOf("y").forGetter(GhostAnchor::y),
            Codec.DOUBLE.fieldOf("z").forGetter(GhostAnchor::z),
            Codec.FLOAT.fieldOf("yaw").forGetter(GhostAnchor::yaw),
            Codec.FLOAT.fieldOf("pitch").forGetter(GhostAnchor::pitch)
    ).apply(instance, GhostAnchor::new));
}
