// Stand-in for the game's start: loads the mod as the game would, then plays one player's part from typed lines.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_7923;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;
import standin.loader.MixinServiceStandIn;
import standin.loader.ModMetadata;

/**
 * {@link #load()} runs the mod's entrypoints once per process (the tests share it); {@link #main} then
 * starts a server with one connected player and reads lines: {@code /command}, {@code give <item> [n]},
 * {@code wear}, {@code unwear}, {@code key <Z|X|C|V|B|G|N|J|ALT> [shift]}, {@code use}, {@code spawn <entity>},
 * {@code attack}, {@code tick [n]}, {@code join <name>}, {@code quit}.
 */
public final class Session {
    private static final Map<String, Integer> KEYS = Map.of("Z", 90, "X", 88, "C", 67, "V", 86, "B", 66, "G", 71,
            "N", 78, "J", 74, "ALT", 342, "K", 75);
    private static String loaded;

    private final MinecraftServer server = new MinecraftServer();
    private final class_310 client = class_310.method_1551();
    private final PrintStream out;
    private class_3222 player;
    private int seenMessages;
    private int seenPayloads;

    private Session(PrintStream out) {
        this.out = out;
    }

    /** Runs the main, then the client entrypoints of fabric.mod.json (once) and makes Mixin apply every mixin. */
    public static synchronized String load() {
        if (loaded != null) return loaded;
        ModMetadata mod = ModMetadata.read();
        try {
            for (String name : mod.mainEntrypoints()) ((ModInitializer) instance(name)).onInitialize();
            for (String name : mod.clientEntrypoints()) ((ClientModInitializer) instance(name)).onInitializeClient();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot start " + mod.id(), e);
        }
        // The game loads every class that a mixin targets sooner or later; load them now so all apply.
        int listed = 0;
        for (String config : mod.mixinConfigs()) {
            JsonObject json = new JsonParser().parse(new String(readResource(config), StandardCharsets.UTF_8)).getAsJsonObject();
            for (String side : new String[] {"mixins", "client"}) {
                if (!json.has(side)) continue;
                for (var name : json.getAsJsonArray(side)) {
                    listed++;
                    try {
                        for (String target : MixinServiceStandIn.targetsOf(json.get("package").getAsString() + "." + name.getAsString())) {
                            Class.forName(target, true, Session.class.getClassLoader());
                        }
                    } catch (Exception e) {
                        throw new IllegalStateException("mixin " + name + " cannot be applied", e);
                    }
                }
            }
        }
        long applied = MixinServiceStandIn.applied().stream().map(a -> a.substring(0, a.indexOf(' '))).distinct().count();
        loaded = "Loaded " + mod.id() + ": " + mod.mainEntrypoints().size() + " main and " + mod.clientEntrypoints().size()
                + " client entrypoints ran; mixins applied: " + applied + " of " + listed;
        return loaded;
    }

    private static Object instance(String name) throws ReflectiveOperationException {
        return Class.forName(name, true, Session.class.getClassLoader()).getConstructor().newInstance();
    }

    private static byte[] readResource(String name) {
        try (var in = Session.class.getClassLoader().getResourceAsStream(name)) {
            return in.readAllBytes();
        } catch (Exception e) {
            throw new IllegalStateException(name, e);
        }
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        out.println(load());
        Session session = new Session(out);
        session.server.start();
        session.player = session.server.connect(args.length > 0 ? args[0] : "Steve");
        session.client.connect(session.player);
        session.step(1);
        out.println("Server started; " + session.player.method_5476().getString() + " joined. Type a line (quit to stop).");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty()) continue;
            if (line.equals("quit")) break;
            out.println("> " + line);
            try {
                session.run(line);
            } catch (RuntimeException e) {
                out.println("error: " + e);
            }
            session.report();
        }
        session.server.stop();
    }

    private void run(String line) {
        String[] w = line.split(" +");
        switch (line.startsWith("/") ? "/" : w[0]) {
            case "/" -> out.println("result " + server.execute(player, line.substring(1)));
            case "give" -> {
                class_1799 stack = new class_1799(class_7923.field_41178.method_63535(class_2960.method_60654(w[1])),
                        w.length > 2 ? Integer.parseInt(w[2]) : 1);
                player.method_31548().method_7398(stack);
                player.method_31548().setSelectedSlot(slotOf(stack));
            }
            case "wear" -> {
                // Pick the held stack up and click it into the ring slot, as a player would on the inventory screen.
                class_1703 screen = player.field_7512;
                screen.clickSlot(handlerSlot(screen, player.method_31548(), player.method_31548().getSelectedSlot()), player);
                class_1799 held = screen.method_34255();
                screen.clickSlot(screen.slots().size() - 1, player);
                // Left on the cursor: the stack clicked in (refused) or the ring the slot swapped out.
                class_1799 left = screen.method_34255();
                if (!left.method_7960()) {
                    out.println((left == held ? "the ring slot refused " : "took off ") + left.method_7964().getString());
                    screen.clickSlot(handlerSlot(screen, player.method_31548(), player.method_31548().getSelectedSlot()), player);
                }
            }
            case "unwear" -> {
                class_1703 screen = player.field_7512;
                screen.clickSlot(screen.slots().size() - 1, player);
                player.method_31548().method_7398(screen.method_34255());
                screen.method_34254(class_1799.field_8037);
            }
            case "key" -> {
                player.setSneaking(w.length > 2 && w[2].equals("shift"));
                client.field_1724.setSneaking(player.method_5715());
                client.pressKey(KEYS.get(w[1].toUpperCase()));
            }
            case "use" -> player.useItem(class_1268.field_5808);
            case "spawn" -> {
                class_1297 e = class_7923.field_41177.method_63535(class_2960.method_60654(w[1]))
                        .method_5883(player.method_51469(), class_3730.field_16461);
                var look = player.method_5720();
                e.method_5814(player.method_23317() + look.field_1352 * 3, player.method_23318(), player.method_23321() + look.field_1350 * 3);
                player.method_51469().method_8649(e);
                out.println("spawned " + w[1] + " #" + e.method_5628());
            }
            case "attack" -> {
                class_1309 target = nearest();
                if (target == null) out.println("nothing to attack");
                else out.println("attack " + target.method_5476().getString() + ": " + player.attack(target));
            }
            case "tick" -> step(w.length > 1 ? Integer.parseInt(w[1]) : 1);
            case "join" -> out.println(server.connect(w[1]).method_5476().getString() + " joined");
            default -> out.println("unknown line: " + line);
        }
        step(1);
    }

    private int slotOf(class_1799 stack) {
        class_1661 inv = player.method_31548();
        for (int i = 0; i < 9; i++) if (inv.method_5438(i).method_7909() == stack.method_7909()) return i;
        return inv.getSelectedSlot();
    }

    private static int handlerSlot(class_1703 screen, class_1661 inv, int index) {
        List<class_1735> slots = screen.slots();
        for (int i = 0; i < slots.size(); i++) if (slots.get(i).inventory == inv && slots.get(i).index == index) return i;
        throw new IllegalStateException("no slot for inventory index " + index);
    }

    private class_1309 nearest() {
        class_3218 world = player.method_51469();
        return world.entities().stream().filter(e -> e instanceof class_1309 && e != player && e.method_5805())
                .map(e -> (class_1309) e).filter(e -> e.method_5858(player) <= 36)
                .min(Comparator.comparingDouble(e -> e.method_5858(player))).orElse(null);
    }

    /**
     * Client and server tick in turn on this one thread, one client tick and then one server tick
     * per step, unlike the game, where the integrated server ticks on a thread of its own.
     */
    private void step(int ticks) {
        for (int i = 0; i < ticks; i++) {
            client.tick();
            server.tick();
        }
    }

    /** What the player was sent since the last line, then one status line. */
    private void report() {
        player = server.method_3760().method_14602(player.method_5667());
        List<class_3222.Message> messages = player.messages();
        for (; seenMessages < messages.size(); seenMessages++) {
            class_3222.Message m = messages.get(seenMessages);
            out.println((m.actionBar() ? "  [action bar] " : "  [chat] ") + m.text().getString());
        }
        List<class_8710> payloads = ServerPlayNetworking.sentTo(player);
        for (; seenPayloads < payloads.size(); seenPayloads++) out.println("  [payload] " + payloads.get(seenPayloads));
        List<String> effects = new ArrayList<>();
        for (class_1293 e : player.method_6026()) {
            effects.add(class_7923.field_41174.method_10221(e.method_5579().value()).method_12832() + " " + ((int) e.method_5578() + 1));
        }
        List<class_1735> slots = player.field_7512.slots();
        class_1799 ring = slots.get(slots.size() - 1).method_7677();
        out.printf("  %s at (%.1f, %.1f, %.1f) health %.1f/%.1f ring %s effects [%s]%n", player.method_5476().getString(),
                player.method_23317(), player.method_23318(), player.method_23321(), player.method_6032(), player.method_6063(),
                ring.method_7960() ? "none" : class_7923.field_41178.method_10221(ring.method_7909()),
                effects.stream().sorted().collect(Collectors.joining(", ")));
    }
}
