// Stand-in for the game's world; holds only what this mod calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;

/** A dimension: its registry key, the server's registries, and its attachments. */
public class class_1937 implements AttachmentTarget {
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    private final class_5321<class_1937> key;
    private final RegistryManager registries;

    protected class_1937(class_5321<class_1937> key, RegistryManager registries) {
        this.key = key;
        this.registries = registries;
    }

    public Map<AttachmentType<?>, Object> attachmentMap() { return attachments; }

    public class_5321<class_1937> method_27983() { return key; }

    public RegistryManager method_30349() { return registries; }
}
