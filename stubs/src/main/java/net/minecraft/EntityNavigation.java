// Stand-in for the game's mob navigation; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class EntityNavigation {
    public boolean method_6337(double a0, double a1, double a2, double a3) { return false; }
    protected EntityNavigation() { }
}
