package com.sellara;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;
import standin.Session;

/** The game's part for the tests: the mod loaded once, a fresh server with one connected player per test. */
final class Game {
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
            client.tick();
            server.tick();
        }
    }

    static class_1799 stack(String id, int count) {
        return new class_1799(class_7923.field_41178.method_63535(class_2960.method_60654(id)), count);
    }

    /** Puts the ring straight into the ring slot (the slot itself has its own test). */
    static void wear(class_3222 player, String ringId) {
        SellaRa.setEquippedRing(player, stack(ringId, 1));
    }
}
