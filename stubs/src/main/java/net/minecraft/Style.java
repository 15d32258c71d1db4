// Stand-in for the game's text style; holds only what this mod calls.
package net.minecraft;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/** The formattings applied to a text and its italic flag (null: inherited). Immutable. */
public final class Style {
    public static final Style EMPTY = new Style(EnumSet.noneOf(class_124.class), null);

    private final EnumSet<class_124> formats;
    private final Boolean italic;

    private Style(EnumSet<class_124> formats, Boolean italic) {
        this.formats = formats;
        this.italic = italic;
    }

    public Style method_10977(class_124 formatting) {
        EnumSet<class_124> more = EnumSet.copyOf(formats);
        // Formattings only accumulate here; the game empties the style on RESET and replaces an
        // earlier color.
        more.add(formatting);
        return new Style(more, italic);
    }

    public Style method_10978(Boolean italic) {
        return new Style(formats, italic);
    }

    public Set<class_124> formats() {
        return Collections.unmodifiableSet(formats);
    }

    public Boolean italic() {
        return italic;
    }
}
