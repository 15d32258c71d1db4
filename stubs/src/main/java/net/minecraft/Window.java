// Stand-in for the game's window; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class Window {
    public int method_4486() { return 0; }
    public int method_4502() { return 0; }
    protected Window() { }
}
