// Stand-in for the game's command source; holds only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;

/** Who runs a command: a player (or the console when the player is null) on a server. */
public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final List<class_2561> feedback = new ArrayList<>();

    public class_2168(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    public MinecraftServer server() { return server; }

    /** The server this source runs on (the game's getServer). */
    public MinecraftServer method_9211() { return server; }

    /** The player running the command, or null. */
    public class_3222 method_44023() { return player; }

    /** Sends the text to the player's chat; kept in {@link #feedback()} too. */
    public void method_9213(class_5250 text) {
        feedback.add(text);
        if (player != null) player.method_7353(text, false);
    }

    public List<class_2561> feedback() { return feedback; }
}
