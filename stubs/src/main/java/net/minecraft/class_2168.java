// Stand-in for the game's command source; holds only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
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

    /** The error answer: sent to the player's chat; kept in {@link #feedback()} too. */
    public void method_9213(class_5250 text) {
        // The game sends errors coloured red; here the text goes out unstyled.
        method_9226(() -> text, false);
    }

    /** The feedback of a done command: sent to the player's chat and kept in {@link #feedback()}; no operators here to broadcast to. */
    public void method_9226(Supplier<class_2561> text, boolean broadcastToOps) {
        class_2561 answer = text.get();
        feedback.add(answer);
        if (player != null) player.method_7353(answer, false);
    }

    public List<class_2561> feedback() { return feedback; }
}
