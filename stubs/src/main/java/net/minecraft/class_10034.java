// Stand-in for the game's humanoid render state; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_10034 {
    public class_10034() { }
}
