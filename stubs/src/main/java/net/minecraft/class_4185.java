// Stand-in for the game's button widget; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_4185 {
    public boolean field_22763;
    public static net.minecraft.class_4185.Builder method_46430(net.minecraft.class_2561 a0, net.minecraft.class_4185.PressAction a1) { return null; }
    protected class_4185() { }
    public static class Builder {
        public net.minecraft.class_4185 method_46431() { return null; }
        public net.minecraft.class_4185.Builder method_46434(double a0, int a1, int a2, int a3) { return null; }
        protected Builder() { }
    }
    public static interface PressAction {
        void onPress(net.minecraft.class_4185 a0);
    }
}
