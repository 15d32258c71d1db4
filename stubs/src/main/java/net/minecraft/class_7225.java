// Stand-in for the game's registry wrapper (outer); holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_7225 {
    protected class_7225() { }
    public static class class_7874 {
        protected class_7874() { }
    }
}
