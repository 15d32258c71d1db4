// Stand-in for the render tick counter [unnamed]; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class RenderTickCounter {
    protected RenderTickCounter() { }
}
