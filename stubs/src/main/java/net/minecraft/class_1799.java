// Stand-in for the game's item stack; holds only what this mod calls.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.LinkedHashMap;
import java.util.Map;

/** An item, a count and the stack's components (the item's defaults, then whatever was set). */
public final class class_1799 {
    /** What an empty stack reports as its item (registered nowhere). */
    private static final class_1792 NOTHING = new class_1792(new class_1792.class_1793());

    public static final class_1799 field_8037 = new class_1799(NOTHING, 0);
    public static final Codec<class_1799> field_49266 = new Codec<>() { };
    /** Writes the item id and count; the item's default components come back on reading. */
    public static final class_9139<? super class_9129, class_1799> field_49268 = new class_9139<class_9129, class_1799>() {
        @Override
        public class_1799 decode(class_9129 buf) {
            int count = buf.readVarInt();
            if (count <= 0) return field_8037;
            class_1792 item = class_7923.field_41178.method_63535(class_2960.method_60654(buf.readString()));
            return item == null ? field_8037 : new class_1799(item, count);
        }

        @Override
        public void encode(class_9129 buf, class_1799 stack) {
            if (stack.method_7960()) {
                buf.writeVarInt(0);
                return;
            }
            buf.writeVarInt(stack.count);
            buf.writeString(stack.item.toString());
        }
    };

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components;

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item == null ? NOTHING : item;
        this.count = count;
        this.components = new LinkedHashMap<>(this.item.defaultComponents());
    }

    /** Whether this stack is of {@code item} (an empty stack is of no item). */
    public boolean method_31574(class_1792 item) {
        return method_7909() == item;
    }

    /** Sets a component (null removes it); returns the previous value. */
    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        if (this == field_8037) return null;
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    public boolean method_57826(class_9331<?> type) {
        return components.containsKey(type);
    }

    /** The component's value, or null. */
    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<? extends T> type) {
        return (T) components.get(type);
    }

    public class_1792 method_7909() {
        return method_7960() ? NOTHING : item;
    }

    public void method_7934(int amount) {
        method_7939(count - amount);
    }

    /** Sets the count (the shared empty stack never changes). */
    public void method_7939(int count) {
        if (this != field_8037) this.count = count;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public boolean method_7960() {
        return this == field_8037 || item == NOTHING || count <= 0;
    }

    /** The custom name when set, else the item's name. */
    public class_2561 method_7964() {
        class_2561 custom = method_58694(class_9334.CUSTOM_NAME);
        return custom != null ? custom : item.method_63680();
    }

    /** Takes up to {@code amount} off this stack into a new one. */
    public class_1799 method_7971(int amount) {
        int taken = Math.min(amount, method_7947());
        if (taken <= 0) return field_8037;
        class_1799 split = method_7972();
        split.count = taken;
        method_7934(taken);
        return split;
    }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.components.clear();
        copy.components.putAll(components);
        return copy;
    }

    /** Adds the enchantment at {@code level}, keeping a higher level already there. */
    public void method_7978(class_6880<class_1887> enchantment, int level) {
        class_9304 current = method_58694(class_9334.field_49633);
        class_9304.class_9305 builder = new class_9304.class_9305(current == null ? class_9304.field_49385 : current);
        builder.method_57547(enchantment, Math.max(level, current == null ? 0 : current.method_57536(enchantment)));
        method_57379(class_9334.field_49633, builder.method_57549());
    }

    /** The most this stack's item stacks to. */
    public int maxCount() {
        return item.maxCount();
    }

    /** Same item and same components (so the two stacks can merge). */
    public boolean canStackWith(class_1799 other) {
        return method_7909() == other.method_7909() && components.equals(other.components);
    }

    public Map<class_9331<?>, Object> components() {
        return components;
    }

    @Override
    public String toString() {
        return method_7960() ? "empty" : count + " " + item;
    }
}
