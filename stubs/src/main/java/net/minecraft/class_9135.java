// Stand-in for the game's packet codecs (constants); holds only what this mod calls.
package net.minecraft;

import java.util.function.BiConsumer;
import java.util.function.Function;

public final class class_9135 {
    public static final class_9139<class_9129, Boolean> field_48547 = of(class_9129::writeBoolean, class_9129::readBoolean);
    public static final class_9139<class_9129, Byte> field_48548 = of((buf, value) -> buf.writeByte(value), class_9129::readByte);
    public static final class_9139<class_9129, Integer> field_48550 = of(class_9129::writeVarInt, class_9129::readVarInt);
    public static final class_9139<class_9129, String> field_48554 = of(class_9129::writeString, class_9129::readString);

    private class_9135() {
    }

    private static <V> class_9139<class_9129, V> of(BiConsumer<class_9129, V> writer, Function<class_9129, V> reader) {
        return new class_9139<>() {
            @Override
            public V decode(class_9129 buf) {
                return reader.apply(buf);
            }

            @Override
            public void encode(class_9129 buf, V value) {
                writer.accept(buf, value);
            }
        };
    }
}
