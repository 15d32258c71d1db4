// Stand-in for the game's entity; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_1297 implements net.fabricmc.fabric.api.attachment.v1.AttachmentTarget {
    private final Map<net.fabricmc.fabric.api.attachment.v1.AttachmentType<?>, Object> attachments = new HashMap<>();
    public Map<net.fabricmc.fabric.api.attachment.v1.AttachmentType<?>, Object> attachmentMap() { return attachments; }
    public boolean field_64356;
    public void method_18800(double a0, double a1, double a2) {  }
    public double method_23317() { return 0; }
    public double method_23318() { return 0; }
    public double method_23321() { return 0; }
    public void method_31472() {  }
    public void method_5665(net.minecraft.class_5250 a0) {  }
    public UUID method_5667() { return null; }
    public void method_5684(boolean a0) {  }
    public void method_5803(boolean a0) {  }
    public boolean method_5805() { return false; }
    public void method_5808(double a0, double a1, double a2, double a3, float a4) {  }
    public void method_5834(boolean a0) {  }
    public void method_5875(boolean a0) {  }
    public void method_5880(boolean a0) {  }
    public net.minecraft.class_1937 method_73183() { return null; }
    protected class_1297() { }
}
