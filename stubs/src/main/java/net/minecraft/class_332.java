// Stand-in for the game's draw context; holds only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Records what is drawn so it can be read back. */
public class class_332 {
    public record Text(String text, int x, int y, int color) { }

    public record Fill(int x1, int y1, int x2, int y2, int color) { }

    private final List<Text> texts = new ArrayList<>();
    private final List<Fill> fills = new ArrayList<>();

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        // Corners are kept as given; the game sorts them first.
        fills.add(new Fill(x1, y1, x2, y2, color));
    }

    public void method_27535(TextRenderer textRenderer, class_2561 text, int x, int y, int color) {
        texts.add(new Text(text.getString(), x, y, color));
    }

    public List<Text> texts() {
        return Collections.unmodifiableList(texts);
    }

    public List<Fill> fills() {
        return Collections.unmodifiableList(fills);
    }
}
