// Stand-in for the world; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_1937 implements net.fabricmc.fabric.api.attachment.v1.AttachmentTarget {
    public net.minecraft.class_5321 method_27983() { return null; }
    public net.minecraft.RegistryManager method_30349() { return null; }
    protected class_1937() { }
}
