// Stand-in for the game's packet (common supertype, unnamed); holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public interface Packet {
}
