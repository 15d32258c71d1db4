// Stand-in for the game's matrix stack; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_4587 {
    public void method_22905(float a0, float a1, float a2) {  }
    protected class_4587() { }
}
