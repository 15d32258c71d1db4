// Stand-in for the game's draw context; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_332 {
    public void method_25294(int a0, int a1, int a2, int a3, int a4) {  }
    public void method_27535(net.minecraft.TextRenderer a0, net.minecraft.class_2561 a1, double a2, int a3, int a4) {  }
    protected class_332() { }
}
