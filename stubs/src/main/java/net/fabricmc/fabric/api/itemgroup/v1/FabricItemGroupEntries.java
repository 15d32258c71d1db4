// Stand-in for Fabric's item-group entries; holds only what this mod calls.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class FabricItemGroupEntries {
    public void method_45421(net.minecraft.class_1792 a0) {  }
    protected FabricItemGroupEntries() { }
}
