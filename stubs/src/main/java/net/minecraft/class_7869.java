// Stand-in for the game's structure placement calculator (mixin param); holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_7869 {
    protected class_7869() { }
}
