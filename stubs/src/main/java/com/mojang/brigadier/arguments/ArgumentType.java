// Stand-in for Mojang's argument type; holds only what this mod calls.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Turns one typed word into the argument's value. */
public interface ArgumentType<T> {
    T parse(String word) throws CommandSyntaxException;
}
