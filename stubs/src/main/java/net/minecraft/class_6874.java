// Stand-in for the game's structure placement; holds only what this mod calls.
package net.minecraft;

/** A structure placement with its salt; every chunk is a start chunk unless a hook says otherwise. */
public class class_6874 {
    private final int salt;

    public class_6874(int salt) { this.salt = salt; }

    protected int method_41645() { return salt; }

    public boolean method_41639(class_7869 calculator, int chunkX, int chunkZ) { return true; }
}
