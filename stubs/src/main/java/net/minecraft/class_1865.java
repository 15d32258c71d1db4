// Stand-in for the game's recipe serializer; holds only what this mod calls.
package net.minecraft;

/**
 * Declares nothing; the game's declares a codec and a packet codec.
 */
public interface class_1865<T> {
}
