// Stand-in for the game's screen; holds only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class class_437 {
    private final class_2561 title;
    public int field_22789;
    public int field_22790;
    public TextRenderer field_22793;
    private final List<class_4185> buttons = new ArrayList<>();

    protected class_437(class_2561 title) { this.title = title; }

    /** Harness (the game does this when the screen opens): sizes the screen and builds its widgets. */
    public void init(int width, int height) {
        field_22789 = width;
        field_22790 = height;
        field_22793 = class_310.method_1551().field_1772;
        buttons.clear();
        method_25426();
    }

    /** Builds the widgets. */
    protected void method_25426() {
    }

    protected <T extends class_4185> T method_37063(T button) {
        buttons.add(button);
        return button;
    }

    /** Draws the screen; widgets are read through {@link #buttons()}, not drawn. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }

    /** Harness: draws the screen into the context. */
    public void render(class_332 context) {
        method_25394(context, 0, 0, 0f);
    }

    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }

    /** Whether the game pauses behind the screen. */
    public boolean method_25421() { return true; }
    public class_2561 title() { return title; }
    public List<class_4185> buttons() { return Collections.unmodifiableList(buttons); }
}
