// Stand-in for the game's particle effect; holds only what this mod calls.
package net.minecraft;

/** A particle kind; nothing draws it here, worlds only record it. */
public class class_2394 {
    private final class_2960 id;

    public class_2394(class_2960 id) {
        this.id = id;
    }

    public class_2960 id() {
        return id;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
