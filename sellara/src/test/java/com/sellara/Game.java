package com.sellara;

import static org.junit.jupiter.api.Assertions.fail;

import java.util.List;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;
import standin.Session;

/** The game's part for the tests: the mod loaded once, a fresh server with one connected player per test. */
final class Game {
    /**
     * Static, so the mod loads once when Game is first used, before any server starts.
     */
    static final String LOADED = Session.load();

    final MinecraftServer server = new MinecraftServer();
    final class_310 client = class_310.method_1551();
    final class_3222 player;

    Game(String playerName) {
        server.start();
        player = server.connect(playerName);
        client.connect(player);
    }

    /** One client tick then one server tick, n times (as the start does). */
    void tick(int n) {
        for (int i = 0; i < n; i++) {
            // Client before server: what a press sends on the client tick is handled in the same
            // server tick.
            client.tick();
            server.tick();
        }
    }

    /** A key press on the client, sneaking or not, then one tick. */
    void press(int glfwKey, boolean shift) {
        // Sneaking is set before the key, so the handler sees it; a sneaking Z opens the picker in
        // MorgothTest.
        client.field_1724.setSneaking(shift);
        client.pressKey(glfwKey);
        tick(1);
    }

    /** Spawns an entity of the type beside the player, offset by (dx, dz). */
    static <T extends class_1297> T spawn(class_3222 near, String id, double dx, double dz) {
        // Four arguments mean offsets from the player, at the player's own y. The five-argument
        // form takes absolute coordinates.
        return spawn(near, id, near.method_23317() + dx, near.method_23318(), near.method_23321() + dz);
    }

    /** The translation keys of the messages the player was sent, in order (null for literal texts). */
    static List<String> keys(class_3222 player) {
        return player.messages().stream().map(m -> m.text().key()).toList();
    }

    static class_1799 stack(String id, int count) {
        return new class_1799(class_7923.field_41178.method_63535(class_2960.method_60654(id)), count);
    }

    /** Spawns a mob of the game's entity id at the position, in the player's world. */
    class_1309 spawn(String id, double x, double y, double z) {
        return spawn(player, id, x, y, z);
    }

    /** The text of the last message the player was sent (chat or action bar). */
    static class_2561 last(class_3222 player) {
        // Throws IndexOutOfBoundsException when the player has no messages.
        return player.messages().get(player.messages().size() - 1).text();
    }

    /** The last action-bar message the player was sent (ability answers go there; chat may come between). */
    static class_2561 lastActionBar(class_3222 player) {
        List<class_3222.Message> bar = player.messages().stream().filter(class_3222.Message::actionBar).toList();
        // Throws IndexOutOfBoundsException when no action-bar message exists.
        return bar.get(bar.size() - 1).text();
    }

    /** Puts the ring straight into the ring slot (the slot itself has its own test). */
    static void wear(class_3222 player, String ringId) {
        SellaRa.setEquippedRing(player, stack(ringId, 1));
    }

    /** An entity of the game's id spawned at the position in the player's world. */
    static <T extends class_1297> T spawn(class_3222 near, String id, double x, double y, double z) {
        return spawn(near.method_51469(), id, x, y, z);
    }

    /** An entity of the game's id spawned at the position in the world. */
    @SuppressWarnings("unchecked")
    static <T extends class_1297> T spawn(class_3218 world, String id, double x, double y, double z) {
        // Every spawn uses the same class_3730.field_16461.
        class_1297 e = class_7923.field_41177.method_63535(class_2960.method_60654(id)).method_5883(world, class_3730.field_16461);
        e.method_5814(x, y, z);
        world.method_8649(e);
        // The cast is unchecked. A wrong T fails only where the caller uses the result.
        return (T) e;
    }

    /** The last message under that key the player was sent (chat or action bar); fails when there is none. */
    static class_2561 told(class_3222 player, String key) {
        List<class_3222.Message> messages = player.messages();
        // Searched from the end so that the latest message under the key wins.
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (key.equals(messages.get(i).text().key())) return messages.get(i).text();
        }
        // fail never returns normally; the return only gives the method its type.
        return fail(key + " not among " + keys(player));
    }

    /** The texts with that translation key the player was sent, in order. */
    static List<class_2561> said(class_3222 player, String key) {
        // Literal texts have a null key, and key.equals(null) is false, so they drop out without a
        // null check.
        return player.messages().stream().map(class_3222.Message::text).filter(t -> key.equals(t.key())).toList();
    }
}
