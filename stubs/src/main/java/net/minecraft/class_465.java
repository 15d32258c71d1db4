// Stand-in for the game's handled (container) screen; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_465 {
    protected int field_2776;
    protected int field_2800;
    protected class_465() { }
}
