// Stand-in for Mojang's command syntax error; holds only what this mod calls.
package com.mojang.brigadier.exceptions;

/** An unknown or incomplete command, or an argument that does not parse or resolve. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
