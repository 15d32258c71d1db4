// Stand-in for the game's key binding; holds only what this mod calls.
package net.minecraft;

/** A named key; presses are counted and drained one at a time. */
public class class_304 {
    private final String translationKey;
    private final int keyCode;
    private final class_11900 category;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int keyCode, class_11900 category) {
        this.translationKey = translationKey;
        this.keyCode = keyCode;
        this.category = category;
    }

    /** True (and one press used up) while presses are pending. */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    /** The bound key's name, e.g. "Z" or "Left Alt". */
    public class_2561 method_16007() {
        String name;
        if ((keyCode >= 'A' && keyCode <= 'Z') || (keyCode >= '0' && keyCode <= '9')) {
            name = String.valueOf((char) keyCode);
        } else if (keyCode == 342) {
            name = "Left Alt";
        } else {
            // Other keys get a plain "Key <code>" name here; the game names every key through its
            // translations.
            name = "Key " + keyCode;
        }
        return class_2561.method_43470(name);
    }

    /** Harness: the key was pressed once. */
    public void press() {
        timesPressed++;
    }

    public int keyCode() { return keyCode; }
    public String translationKey() { return translationKey; }
    public class_11900 category() { return category; }

    /** Key binding category. */
    public static final class class_11900 {
        private final class_2960 id;

        private class_11900(class_2960 id) { this.id = id; }
        public static class_11900 method_74698(class_2960 id) { return new class_11900(id); }
        public class_2960 id() { return id; }
    }
}
