// Stand-in for the game's button widget; holds only what this mod calls.
package net.minecraft;

public class class_4185 {
    /** Clickable. */
    public boolean field_22763 = true;
    private final class_2561 message;
    private final PressAction onPress;
    private final int x, y, width, height;

    private class_4185(Builder b) {
        this.message = b.message;
        this.onPress = b.onPress;
        this.x = b.x;
        this.y = b.y;
        this.width = b.width;
        this.height = b.height;
    }

    public static Builder method_46430(class_2561 message, PressAction onPress) {
        return new Builder(message, onPress);
    }

    /** Harness: a click; runs the action only when the button is active. */
    public void press() {
        // Only the active flag is checked here, unlike the game's widget, which also requires the
        // button to be visible before it reacts to a click.
        if (field_22763) onPress.onPress(this);
    }

    public class_2561 message() { return message; }
    public int x() { return x; }
    public int y() { return y; }
    public int width() { return width; }
    public int height() { return height; }

    public static final class Builder {
        private final class_2561 message;
        private final PressAction onPress;
        private int x, y, width = 150, height = 20;

        private Builder(class_2561 message, PressAction onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** Position and size. */
        public Builder method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() { return new class_4185(this); }
    }

    public interface PressAction {
        void onPress(class_4185 button);
    }
}
