// Stand-in for the game's entity velocity packet; holds only what this mod calls.
package net.minecraft;

/** The entity and its velocity when the packet was made. */
public record class_2743(class_1297 entity, class_243 velocity) implements Packet {
    public class_2743(class_1309 entity) {
        this(entity, entity.method_18798());
    }
}
