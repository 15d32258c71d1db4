// Stand-in for the game's iron-golem-like mob (only instanceof-tested); holds only what this mod calls.
package net.minecraft;

public class class_1439 extends class_1308 {
    protected class_1439(class_1299<? extends class_1439> type, class_1937 world) {
        super(type, world);
    }
}
