// Stand-in for Fabric's item-group events; holds only what this mod calls.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class ItemGroupEvents {
    public static net.fabricmc.fabric.api.event.Event<net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents.ModifyEntries> modifyEntriesEvent(net.minecraft.class_5321<?> a0) { return null; }
    protected ItemGroupEvents() { }
    public static interface ModifyEntries {
        void modifyEntries(net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries a0);
    }
}
