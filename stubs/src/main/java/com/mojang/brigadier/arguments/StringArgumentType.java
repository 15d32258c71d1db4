// Stand-in for Mojang's string argument type; holds only what this mod calls.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

/** One word, kept as typed. */
public final class StringArgumentType implements ArgumentType<String> {
    private StringArgumentType() {
    }

    public static StringArgumentType word() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    /**
     * Any word parses, unlike Brigadier's word(), which takes only letters, digits and the
     * characters _-.+
     */
    @Override
    public String parse(String word) {
        return word;
    }
}
