// Stand-in for the game's world; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_1937 implements net.fabricmc.fabric.api.attachment.v1.AttachmentTarget {
    private final Map<net.fabricmc.fabric.api.attachment.v1.AttachmentType<?>, Object> attachments = new HashMap<>();
    public Map<net.fabricmc.fabric.api.attachment.v1.AttachmentType<?>, Object> attachmentMap() { return attachments; }
    public net.minecraft.class_5321 method_27983() { return null; }
    public net.minecraft.RegistryManager method_30349() { return null; }
    protected class_1937() { }
}
