// Stand-in for the game's built-in registries; holds only what this mod calls.
package net.minecraft;

/**
 * The static registries. Loading this class loads the classes that fill them: the vanilla items,
 * particles, sounds and component types, the entity types, status effects and attributes, and the blocks.
 */
public final class class_7923 {
    public static final class_2378<class_3414> field_41172 = new class_2378<>(class_7924.key("sound_event"));
    public static final class_2378<class_1291> field_41174 = new class_2378<>(class_7924.key("mob_effect"));
    public static final class_2378<Block> field_41175 = new class_2378<>(class_7924.key("block"));
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>(class_7924.key("entity_type"));
    public static final class_2378<class_1792> field_41178 = new class_2378<>(class_7924.field_41197);
    public static final class_2378<class_2394> field_41180 = new class_2378<>(class_7924.key("particle_type"));
    public static final class_2378<class_1865<?>> field_41189 = new class_2378<>(class_7924.key("recipe_serializer"));
    public static final class_2378<EntityAttribute> field_41190 = new class_2378<>(class_7924.key("attribute"));
    public static final class_2378<class_9331<?>> field_49658 = new class_2378<>(class_7924.key("data_component_type"));

    static {
        for (class_9331<?> type : class_9334.TYPES) {
            if (type.id() != null) class_2378.method_10230(field_49658, type.id(), type);
        }
        // A class already being loaded by this thread (the one that started this) is skipped by the JVM.
        for (Class<?> filler : new Class<?>[] {class_1802.class, class_2398.class, class_3417.class,
                class_1299.class, class_1294.class, class_5134.class, Block.class}) {
            try {
                Class.forName(filler.getName(), true, filler.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private class_7923() {
    }
}
