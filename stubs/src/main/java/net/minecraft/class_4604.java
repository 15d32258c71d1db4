// Stand-in for the game's frustum; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_4604 {
    protected class_4604() { }
}
