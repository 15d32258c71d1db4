// Stand-in for the game's server; holds only what this mod calls.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.GameRules;
import net.minecraft.PlayerManager;
import net.minecraft.RegistryManager;
import net.minecraft.ServerPlayNetworkHandler;
import net.minecraft.class_124;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_2995;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

/** The server: three worlds, players, scoreboard, game rules, commands and the tick loop. */
public class MinecraftServer {
    private final RegistryManager registries = new RegistryManager();
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final PlayerManager players = new PlayerManager();
    private final class_2995 scoreboard = new class_2995();
    private final GameRules gameRules = new GameRules();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private long ticks;

    public MinecraftServer() {
        for (String id : List.of("minecraft:overworld", "minecraft:the_nether", "minecraft:the_end")) {
            class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(id));
            worlds.put(key, new class_3218(this, key));
        }
    }

    // ---- what the mod reads ----

    public class_3218 method_30002() { return worlds.values().iterator().next(); }

    public List<class_3218> method_3738() { return List.copyOf(worlds.values()); }

    public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); }

    public PlayerManager method_3760() { return players; }

    public class_2995 method_3845() { return scoreboard; }

    // ---- the game's part ----

    public RegistryManager registries() { return registries; }

    public GameRules gameRules() { return gameRules; }

    public CommandDispatcher<class_2168> dispatcher() { return dispatcher; }

    public long ticks() { return ticks; }

    /** Loads the mods' data, registers commands, then fires SERVER_STARTED. */
    public void start() {
        registries.loadData();
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, registries, null);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    /** Fires SERVER_STOPPING, then SERVER_STOPPED. */
    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }

    /** One tick: worlds tick their entities and time, END_SERVER_TICK, then the client copies synced state. */
    public void tick() {
        for (class_3218 world : method_3738()) world.tick();
        ticks++;
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        class_310.syncClient();
    }

    /** Joins an offline-mode player at the overworld spawn in survival and fires JOIN. */
    public class_3222 connect(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3222 player = newPlayer(new GameProfile(id, name));
        player.field_13987 = new ServerPlayNetworkHandler(player);
        player.method_7336(class_1934.field_9215);
        players.add(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, new PacketSender() { }, this);
        return player;
    }

    /** Fires DISCONNECT, then takes the player out of the player list and its world. */
    public void disconnect(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, this);
        players.remove(player);
        player.method_51469().remove(player);
        if (ClientPlayNetworking.connectedPlayer == player) class_310.method_1551().disconnect();
    }

    /** A new player object for the same profile at spawn, keeping the attachments copied on death. */
    public class_3222 respawn(class_3222 dead) {
        class_3222 player = newPlayer(dead.method_7334());
        for (Map.Entry<AttachmentType<?>, Object> e : dead.attachmentMap().entrySet()) {
            if (e.getKey().isCopiedOnDeath()) player.attachmentMap().put(e.getKey(), e.getValue());
        }
        player.field_13987 = dead.field_13987;
        player.field_13987.setPlayer(player);
        dead.method_51469().remove(dead);
        players.replace(dead, player);
        if (ClientPlayNetworking.connectedPlayer == dead) class_310.method_1551().connect(player);
        return player;
    }

    private class_3222 newPlayer(GameProfile profile) {
        class_3218 world = method_30002();
        class_3222 player = new class_3222(this, world, profile);
        player.method_5808(0.5, 64.0, 0.5, 0f, 0f);
        world.method_8649(player);
        return player;
    }

    /** Runs a command line (leading '/' optional) as the player; a bad line is told to the player in red and gives 0. */
    public int execute(class_3222 player, String commandLine) {
        String line = commandLine.startsWith("/") ? commandLine.substring(1) : commandLine;
        try {
            return dispatcher.execute(line, new class_2168(this, player));
        } catch (CommandSyntaxException e) {
            player.method_7353(class_2561.method_43470(e.getMessage()).method_27692(class_124.field_1061), false);
            return 0;
        }
    }
}
