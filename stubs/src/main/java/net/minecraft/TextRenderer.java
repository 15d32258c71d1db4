// Stand-in for the game's text renderer; holds only what this mod calls.
package net.minecraft;

/** Every character is 6 px wide. */
public class TextRenderer {
    public int method_27525(class_2561 text) { return 6 * text.getString().length(); }
}
