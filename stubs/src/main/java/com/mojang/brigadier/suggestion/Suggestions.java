// Stand-in for Mojang's suggestions; holds only what this mod calls.
package com.mojang.brigadier.suggestion;

import java.util.List;

/** The words offered for an argument. */
public class Suggestions {
    private final List<String> list;

    public Suggestions(List<String> list) {
        this.list = List.copyOf(list);
    }

}
