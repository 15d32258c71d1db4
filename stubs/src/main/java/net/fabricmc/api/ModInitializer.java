// Stand-in for Fabric's mod entrypoint; holds only what this mod calls.
package net.fabricmc.api;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public interface ModInitializer {
    void onInitialize();
}
