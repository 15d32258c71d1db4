// Stand-in for the game's packet codecs (constants); holds only what this mod calls.
package net.minecraft;

public final class class_9135 {
    public static final class_9139<class_9129, Boolean> field_48547 = class_9139.of(class_9129::writeBoolean, class_9129::readBoolean);
    public static final class_9139<class_9129, Byte> field_48548 = class_9139.of((buf, value) -> buf.writeByte(value), class_9129::readByte);
    public static final class_9139<class_9129, Integer> field_48550 = class_9139.of(class_9129::writeVarInt, class_9129::readVarInt);
    /**
     * No length cap here, unlike the game's string codec, which limits strings to 32767
     * characters.
     */
    public static final class_9139<class_9129, String> field_48554 = class_9139.of(class_9129::writeString, class_9129::readString);

    private class_9135() {
    }
}
