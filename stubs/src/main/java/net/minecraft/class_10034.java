// Stand-in for the game's humanoid render state; holds only what this mod calls.
package net.minecraft;

public class class_10034 extends class_10042 {
    public class_10034() { }
}
