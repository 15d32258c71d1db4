// Stand-in for Mojang's command dispatcher; holds only what this mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.LinkedHashMap;
import java.util.Map;

/** Holds the registered command trees and runs a typed line through them. */
public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public CommandDispatcher() {
    }

    /**
     * Returns the builder, where Brigadier returns the built LiteralCommandNode.
     */
    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        root.then(command);
        return command;
    }

    /**
     * Harness: splits the line (a leading "/" dropped) on spaces and walks the tree, literal children by exact
     * match first, then argument children by parsing; the node the last word reaches must have a command.
     */
    public int execute(String line, S source) throws CommandSyntaxException {
        // A leading slash is dropped here; Brigadier's own execute does not drop it.
        String input = (line.startsWith("/") ? line.substring(1) : line).trim();
        if (input.isEmpty()) throw new CommandSyntaxException("Unknown or incomplete command");
        Map<String, Object> arguments = new LinkedHashMap<>();
        ArgumentBuilder<S, ?> node = root;
        for (String word : input.split("\\s+")) {
            node = child(node, word, arguments);
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    private ArgumentBuilder<S, ?> child(ArgumentBuilder<S, ?> node, String word, Map<String, Object> arguments)
            throws CommandSyntaxException {
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(word)) return child;
        }
        CommandSyntaxException error = null;
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (child instanceof RequiredArgumentBuilder<?, ?> argument) {
                try {
                    arguments.put(argument.getName(), argument.getType().parse(word));
                    return child;
                } catch (CommandSyntaxException e) {
                    if (error == null) error = e;
                }
            }
        }
        if (error != null) throw error;
        throw new CommandSyntaxException(node == root ? "Unknown command: " + word : "Incorrect argument for command: " + word);
    }
}
