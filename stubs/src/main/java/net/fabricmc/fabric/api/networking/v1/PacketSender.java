// Stand-in for Fabric's packet sender (unused lambda param); holds only what this mod calls.
package net.fabricmc.fabric.api.networking.v1;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public interface PacketSender {
}
