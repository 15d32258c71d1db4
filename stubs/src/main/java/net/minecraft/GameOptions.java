// Stand-in for the game's game options; holds only what this mod calls.
package net.minecraft;

public class GameOptions {
    /** The HUD is toggled off (F1). */
    public boolean field_1842;
    private class_5498 perspective = class_5498.FIRST_PERSON;

    public void method_31043(class_5498 perspective) { this.perspective = perspective; }
    public class_5498 method_31044() { return perspective; }
}
