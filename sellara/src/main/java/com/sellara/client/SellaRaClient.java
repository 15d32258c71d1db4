/*
 * Client-side setup and per-tick logic for the rings: registers entity renderers, key bindings,
 * receivers for server payloads and two HUD layers. Receivers store server state (cooldowns,
 * charge, glitch duration) in static fields measured against a local tick counter, so each
 * deadline is clientTicks plus a duration. Each tick drains key presses into AbilityPayload codes
 * and forces third-person view while Soul Rip is active. Receivers defer their updates onto the
 * client thread with execute, where the tick handler and HUD also read the same statics.
 */
package com.sellara.client;

import com.sellara.AbilityPayload;
import com.sellara.AwakenInfoPayload;
import com.sellara.ChargePayload;
import com.sellara.CooldownPayload;
import com.sellara.GlitchScreenPayload;
import com.sellara.PlayerListPayload;
import com.sellara.RingAbilities;
import com.sellara.RingItem;
import com.sellara.SellaRa;
import com.sellara.SummonEntities;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_5250;
import net.minecraft.class_5498;
import net.minecraft.class_746;

import org.lwjgl.glfw.GLFW;

public class SellaRaClient implements ClientModInitializer {

    /**
     * Defaults for ability slots 1 to 6 in order; index i-1 belongs to slot i.
     */
    private static final int[] DEFAULT_KEYS = {GLFW.GLFW_KEY_Z, GLFW.GLFW_KEY_X, GLFW.GLFW_KEY_C,
            GLFW.GLFW_KEY_V, GLFW.GLFW_KEY_B, GLFW.GLFW_KEY_G};

    /**
     * Index slot-1 holds the binding for ability slot 1..6. keyLabel reads these for the HUD.
     */
    private static final class_304[] abilityKeys = new class_304[6];
    private static class_304 formKey;
    private static class_304 awakenKey;
    private static class_304 confirmKey;
    private static class_304 teamKey;

    /**
     * Null means no override is in effect. It is captured only once, on the first Soul Rip tick,
     * so later ticks don't overwrite it with the forced view.
     */
    private static class_5498 savedPerspective; // perspective to restore after Soul Rip
    private static long clientTicks = 0; // local timebase, driven by client ticks
    /**
     * Indexed directly by slot 1..6, with index 0 unused. Each value is the clientTicks at which
     * that slot is ready, so remaining = readyAt[slot] - clientTicks.
     */
    private static final long[] readyAt = new long[7];

    private static int charge = -1; // -1 = no charge bar to show
    private static long fullAt = -1000; // client tick the bar filled, for the flash

    public void onInitializeClient() {
        // Summoned-unit models + renderers (client only).
        EntityModelLayerRegistry.registerModelLayer(ServantModel.LAYER, ServantModel::data);
        EntityModelLayerRegistry.registerModelLayer(OrcModel.LAYER, OrcModel::data);
        EntityRendererRegistry.register(SummonEntities.ORC, ctx -> new OrcRenderer(ctx, "orc"));
        EntityRendererRegistry.register(SummonEntities.ORC_ARCHER, ctx -> new OrcRenderer(ctx, "orc_archer"));
        EntityRendererRegistry.register(SummonEntities.TROLL, ctx -> new OrcRenderer(ctx, "troll"));
        EntityRendererRegistry.register(SummonEntities.ULUK, ctx -> new OrcRenderer(ctx, "uluk"));
        EntityRendererRegistry.register(SummonEntities.SERVANT, ServantRenderer::new);
        // The GeckoLib renderer is given the entity type explicitly, unlike the orc renderers,
        // which take only a texture name.
        EntityRendererRegistry.register(SummonEntities.BALROG, ctx -> new BalrogRenderer<>(ctx, SummonEntities.BALROG));

        // Keybinds grouped under one "Rings of Power" category (remappable in Controls).
        class_304.class_11900 category = class_304.class_11900.method_74698(
                class_2960.method_60655("sellara", "main"));
        // Translation keys run key.sellara.ability1 to ability6, each with DEFAULT_KEYS[i-1] as
        // its default.
        for (int i = 1; i <= 6; i++) {
            abilityKeys[i - 1] = KeyBindingHelper.registerKeyBinding(new class_304(
                    "key.sellara.ability" + i, class_3675.class_307.field_1668, DEFAULT_KEYS[i - 1], category));
        }
        // The tick handler turns the form, awaken and confirm bindings into AbilityPayload codes
        // 0, 7 and 8.
        formKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.sellara.form", class_3675.class_307.field_1668, GLFW.GLFW_KEY_LEFT_ALT, category));
        awakenKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.sellara.awaken", class_3675.class_307.field_1668, GLFW.GLFW_KEY_N, category));
        confirmKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.sellara.confirm", class_3675.class_307.field_1668, GLFW.GLFW_KEY_J, category));
        teamKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.sellara.team", class_3675.class_307.field_1668, GLFW.GLFW_KEY_K, category));

        ClientPlayNetworking.registerGlobalReceiver(AwakenInfoPayload.ID,
                (payload, context) -> {
                    String title = payload.title();
                    String lines = payload.lines();
                    boolean ready = payload.ready();
                    // Payload fields are copied into locals first, and the screen is opened on the
                    // client thread from those plain values.
                    context.client().execute(() -> context.client().method_1507(new AwakenScreen(title, lines, ready)));
                });

        ClientPlayNetworking.registerGlobalReceiver(PlayerListPayload.ID,
                (payload, context) -> {
                    String title = payload.title();
                    String names = payload.names();
                    context.client().execute(() -> context.client().method_1507(new SelectPlayerScreen(title, names)));
                });

        // Track server-sent cooldowns as the client tick at which each slot is ready.
        ClientPlayNetworking.registerGlobalReceiver(CooldownPayload.ID,
                (payload, context) -> {
                    byte slot = payload.slot();
                    int ticks = payload.ticks();
                    context.client().execute(() -> {
                        // Slots outside 1..6 are ignored, which keeps the readyAt index in range.
                        // For example, 100 ticks received at clientTicks 500 makes the slot ready
                        // at 600.
                        if (slot >= 1 && slot <= 6) readyAt[slot] = clientTicks + ticks;
                    });
                });

        // Charge for the HUD bar; the moment it hits 100 schedules a flash.
        ClientPlayNetworking.registerGlobalReceiver(ChargePayload.ID,
                (payload, context) -> {
                    int percent = payload.percent();
                    context.client().execute(() -> {
                        // The flash phase restarts only on the step into full, so repeated 100%
                        // updates don't reset the pulse.
                        if (percent >= 100 && charge < 100) fullAt = clientTicks;
                        charge = percent;
                    });
                });

        // Duration of the corruption overlay; zero or less clears it.
        ClientPlayNetworking.registerGlobalReceiver(GlitchScreenPayload.ID,
                (payload, context) -> {
                    int ticks = payload.ticks();
                    // For example, 60 ticks at clientTicks 1000 sets corruptUntil to 1060, and
                    // drawCorruption stops once clientTicks reaches it.
                    context.client().execute(() -> corruptUntil = ticks <= 0 ? 0 : clientTicks + ticks);
                });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Advanced once per client tick. readyAt, fullAt and corruptUntil are all measured
            // against this counter.
            clientTicks++;

            // Each press sends its ability slot (with sneak state) to the server.
            for (int i = 1; i <= 6; i++) {
                // The while loop consumes every queued press, so two presses in one tick send two
                // payloads. Presses are still consumed when there is no player or the channel is
                // closed.
                while (abilityKeys[i - 1].method_1436()) {
                    if (client.field_1724 != null && ClientPlayNetworking.canSend(AbilityPayload.ID)) {
                        // The second field carries whether the player is sneaking; the fixed-code
                        // keys below always send false.
                        ClientPlayNetworking.send(new AbilityPayload((byte) i, client.field_1724.method_5715()));
                    }
                }
            }

            while (formKey.method_1436()) {
                if (client.field_1724 != null && ClientPlayNetworking.canSend(AbilityPayload.ID)) {
                    ClientPlayNetworking.send(new AbilityPayload((byte) 0, false));
                }
            }

            while (awakenKey.method_1436()) {
                if (client.field_1724 != null && ClientPlayNetworking.canSend(AbilityPayload.ID)) {
                    ClientPlayNetworking.send(new AbilityPayload((byte) 7, false));
                }
            }

            while (confirmKey.method_1436()) {
                if (client.field_1724 != null && ClientPlayNetworking.canSend(AbilityPayload.ID)) {
                    ClientPlayNetworking.send(new AbilityPayload((byte) 8, false));
                }
            }
            while (teamKey.method_1436()) { /* presses are drained; no action bound */ }

            // Soul Rip: force third-person view; restore the saved view when it ends.
            if (client.field_1724 == null) {
                // With no player, the saved view is dropped, not restored.
                savedPerspective = null;
            } else if (SellaRa.getIntAttachment(client.field_1724, SellaRa.SOUL_RIP_TICKS) > 0) {
                if (savedPerspective == null) savedPerspective = client.field_1690.method_31044();
                // The view is re-applied each tick while Soul Rip lasts, so a view change made
                // during it is undone on the next tick.
                if (client.field_1690.method_31044() != class_5498.field_26665) {
                    client.field_1690.method_31043(class_5498.field_26665);
                }
            } else if (savedPerspective != null) {
                // The view is restored once when Soul Rip ends, then cleared so later ticks leave
                // it alone.
                client.field_1690.method_31043(savedPerspective);
                savedPerspective = null;
            }
        });

        HudElementRegistry.addLast(class_2960.method_60655("sellara", "ability_hud"), (context, tickCounter) -> {
            class_310 client = class_310.method_1551();
            // Nothing is drawn without a player, or while the field_1842 option flag is set.
            if (client.field_1724 == null || client.field_1690.field_1842) return;

            int sw = client.method_22683().method_4486();
            int sh = client.method_22683().method_4502();

            // Charge bar — bottom-centre, above the hotbar; flashes when full.
            drawChargeBar(context, client, sw, sh);

            // Status line (Soul Rip / ghost time / ghost recharge) above the list.
            class_5250 status = null;
            int rip = SellaRa.getIntAttachment(client.field_1724, SellaRa.SOUL_RIP_TICKS);
            int ghostTicks = SellaRa.getIntAttachment(client.field_1724, SellaRa.GHOST_TIME);
            int rechargeTicks = SellaRa.getIntAttachment(client.field_1724, SellaRa.GHOST_RECHARGE);
            int statusColor = 0xFFFFFFFF;
            // Only one status shows, by priority: Soul Rip first, then ghost time, then ghost
            // recharge.
            if (rip > 0) {
                status = class_2561.method_43469("sellara.hud.rip", formatSeconds(rip));
                statusColor = 0xFFB05CE0;
            } else if (ghostTicks > 0) {
                status = class_2561.method_43469("sellara.hud.ghost", formatSeconds(ghostTicks));
                statusColor = 0xFFF0E4B0;
            } else if (rechargeTicks > 0) {
                status = class_2561.method_43469("sellara.hud.recharge", formatSeconds(rechargeTicks));
                statusColor = 0xFFAAAAAA;
            }

            // Ability list — right edge, vertically centred, one line per ability of the equipped ring.
            RingItem.RingType type = equippedType(client);
            List<RingAbilities.Ability> list = RingAbilities.forRing(type, tierOf(client, type));
            int lines = list.size();
            // One extra row holds the ring-name header: 4 abilities give (4+1)*11 = 55 px, centred
            // vertically.
            int blockHeight = lines == 0 ? 0 : (lines + 1) * 11;
            int startY = sh / 2 - blockHeight / 2;

            if (status != null) {
                int x = sw - client.field_1772.method_27525(status) - 8;
                // The status sits 14 px above the header and is drawn even when the ring has no
                // abilities.
                context.method_27535(client.field_1772, status, x, startY - 14, statusColor);
            }
            if (lines == 0) return; // no abilities: no list

            // Header: the equipped ring's name in gold.
            class_1799 held = SellaRa.getEquippedRing(client.field_1724);
            class_5250 header = class_2561.method_43473().method_10852(held.method_7964())
                    .method_27692(class_124.field_1065);
            int hx = sw - client.field_1772.method_27525(header) - 8;
            context.method_27535(client.field_1772, header, hx, startY, 0xFFFFFFFF);

            for (int i = 0; i < lines; i++) {
                RingAbilities.Ability ability = list.get(i);
                // The ghost timers are passed in so slot 1 of the Ghost ring can use them instead
                // of readyAt.
                int remaining = remainingTicks(ability.slot(), type, ghostTicks, rechargeTicks);

                class_5250 body = class_2561.method_43471(ability.nameKey());
                if (remaining > 0) body = body.method_27692(class_124.field_1063); // greyed while cooling

                class_5250 row = class_2561.method_43470("[" + keyLabel(ability.slot()) + "] ")
                        .method_27692(class_124.field_1080).method_10852(body);
                if (remaining > 0) {
                    row = row.method_10852(class_2561.method_43470("  " + formatSeconds(remaining))
                            .method_27692(class_124.field_1061));
                }

                int x = sw - client.field_1772.method_27525(row) - 8;
                // Row i sits at startY + 11 + 11*i, one row below the header.
                context.method_27535(client.field_1772, row, x, startY + 11 + i * 11, 0xFFFFFFFF);
            }
        });

        // Full-screen corruption overlay.
        HudElementRegistry.addLast(class_2960.method_60655("sellara", "glitch_screen"),
                (context, tickCounter) -> drawCorruption(context));
    }

    /** Client tick at which the corruption overlay ends. */
    private static long corruptUntil = 0;

    /** Corruption overlay: a dark olive wash with flickering torn slices, fragments and
     * scanlines, fading out over the last ticks. */
    private static void drawCorruption(class_332 context) {
        // Ticks of overlay left; zero or negative means it has ended or was cleared.
        long left = corruptUntil - clientTicks;
        if (left <= 0) return;
        class_310 client = class_310.method_1551();
        int w = client.method_22683().method_4486();
        int h = client.method_22683().method_4502();
        // Fades over the final 9 ticks: left 9 gives alpha 221, left 1 gives 181, and otherwise
        // alpha is 244.
        int alpha = left < 10 ? (int) (176 + left * 5) : 244;
        int tint = alpha << 24 | 0x42C0A; // dark olive corruption over the area
        context.method_25294(0, 0, w, h, tint);
        // Flickering pattern — a new seed every other tick.
        java.util.Random rng = new java.util.Random(clientTicks / 2);
        for (int i = 0; i < 46; i++) { // broken chunks: horizontal slices with torn, shifted edges
            int y = rng.nextInt(h);
            int bh = 2 + rng.nextInt(24);
            int shift = rng.nextInt(90) - 45;
            int a = 112 + rng.nextInt(128);
            int g = 0x70 + rng.nextInt(0x8F);
            // Each slice spans the full width, shifted left or right by up to 45 px. Its colour is
            // mostly green with a small random blue.
            context.method_25294(shift, y, w + shift, y + bh, a << 24 | g << 8 | rng.nextInt(48));
        }
        for (int i = 0; i < 120; i++) { // corrupted fragments
            int x = rng.nextInt(w);
            int y = rng.nextInt(h);
            int fw = 4 + rng.nextInt(40);
            int fh = 2 + rng.nextInt(8);
            int g = 0xA0 + rng.nextInt(0x5F);
            // Fragments use alpha 0xC0, green 0xA0..0xFE and red up to 79.
            context.method_25294(x, y, x + fw, y + fh, 0xC0000000 | g << 8 | rng.nextInt(80) << 16);
        }
        // Every third row gets a one-pixel translucent line.
        for (int y = 0; y < h; y += 3) // dead scanlines
            context.method_25294(0, y, w, y + 1, 0x30001A00);
        class_5250 msg = class_2561.method_43471("sellara.glitch.screen_overlay")
                .method_27692(class_124.field_1060);
        int tw = client.field_1772.method_27525(msg);
        context.method_27535(client.field_1772, msg, (w - tw) / 2, h / 2 - 4, 0xFFFFFFFF);
    }

    /** Draws the charge meter just above the hotbar while a charge is known. */
    private static void drawChargeBar(class_332 context, class_310 client, int sw, int sh) {
        if (charge < 0) return; // no charge synced
        int barWidth = 182;
        int barHeight = 5;
        // A centred 182 px bar, 48 px up from the bottom edge.
        int x = (sw - barWidth) / 2;
        int y = sh - 48;

        boolean full = charge >= 100;
        context.method_25294(x - 1, y - 1, x + barWidth + 1, y + barHeight + 1, 0xA0000000); // frame
        context.method_25294(x, y, x + barWidth, y + barHeight, 0xFF202020); // empty track

        // Clamped so values outside 0..100 can't overdraw. Charge 37 fills 182*37/100 = 67 px with
        // integer division.
        int fill = Math.max(0, Math.min(barWidth, barWidth * charge / 100));
        // When full, the fill pulses through flash; below full, its colour follows the percent.
        int color = full ? flash() : gradient(charge);
        if (fill > 0) {
            context.method_25294(x, y, x + fill, y + barHeight, color);
            context.method_25294(x, y, x + fill, y + 1, 0xFFFFFFFF); // bright top edge
        }

        class_5250 label = full
                ? class_2561.method_43471("sellara.hud.charge_full").method_27692(class_124.field_1054)
                : class_2561.method_43469("sellara.hud.charge", charge);
        int lx = (sw - client.field_1772.method_27525(label)) / 2;
        context.method_27535(client.field_1772, label, lx, y - 11, full ? 0xFFFFFFFF : 0xFFB3B3B3);
    }

    /** Blue-grey → white as the charge builds. */
    private static int gradient(int percent) {
        // Percent is clamped to 0..1 and each channel interpolated: 0 gives 0x3C6EAA, 100 gives
        // 0xFFFFFF, and 50 gives r = 60 + 97 = 157.
        float t = Math.max(0f, Math.min(1f, percent / 100f));
        int r = (int) (0x3C + 0xC3 * t);
        int g = (int) (0x6E + 0x91 * t);
        int b = (int) (0xAA + 0x55 * t);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    /** Full-bar pulse — white ↔ pale cyan — on an 8-tick cycle. */
    private static int flash() {
        // The phase counts from the tick the bar filled, so each fill starts on white: ticks 0..3
        // after fullAt are white, 4..7 cyan, then it repeats.
        return ((clientTicks - fullAt) % 8) < 4 ? 0xFFFFFFFF : 0xFFAAFFFF;
    }

    private static int tierOf(class_310 client, RingItem.RingType type) {
        // Tier 1 when there is no ring type or no player.
        if (type == null || client.field_1724 == null) return 1;
        class_746 p = client.field_1724;
        return switch (type) {
            case SAURON -> SellaRa.getIntAttachment(p, SellaRa.SAURON_TIER);
            case SOUND  -> SellaRa.getIntAttachment(p, SellaRa.SOUND_TIER);
            case ORE    -> SellaRa.getIntAttachment(p, SellaRa.ORE_TIER);
            case POWER  -> SellaRa.getIntAttachment(p, SellaRa.POWER_TIER);
            case FLAMES -> SellaRa.getIntAttachment(p, SellaRa.FLAMES_TIER);
            case POISON -> SellaRa.getIntAttachment(p, SellaRa.POISON_TIER);
            default     -> 1; // other rings have no tiers
        };
    }

    private static RingItem.RingType equippedType(class_310 client) {
        class_1799 stack = SellaRa.getEquippedRing(client.field_1724);
        class_1792 item = stack.method_7909();
        // Null when the equipped stack is not a RingItem. The HUD passes that null on to tierOf,
        // which then returns 1.
        return item instanceof RingItem ringItem ? ringItem.getType() : null;
    }

    /** Remaining ticks for a slot; 0 means ready. Slot 1 of the Ghost ring uses the ghost timers. */
    private static int remainingTicks(int slot, RingItem.RingType type, int ghostTime, int rechargeTicks) {
        if (type == RingItem.RingType.GHOST && slot == 1) {
            // While ghost time runs, the slot reads as ready; otherwise the recharge timer acts as
            // its cooldown.
            return ghostTime > 0 ? 0 : rechargeTicks;
        }
        // Slots outside 1..6 have no tracked cooldown and count as ready.
        if (slot < 1 || slot > 6) return 0;
        long left = readyAt[slot] - clientTicks;
        return left > 0 ? (int) left : 0;
    }

    /** Slots without a key binding show as "?". */
    private static String keyLabel(int slot) {
        if (slot < 1 || slot > 6) return "?";
        // Uses the binding's current key name, so remapping it in Controls changes the HUD label.
        return abilityKeys[slot - 1].method_16007().getString();
    }

    /** Ticks as m:ss, rounded up so the display reaches 0:00 only when truly ready. */
    private static String formatSeconds(int ticks) {
        // Adding 19 rounds up: 1 tick and 20 ticks both show 0:01, 21 shows 0:02, and 1200 shows
        // 1:00.
        int total = (ticks + 19) / 20;
        return String.format("%d:%02d", total / 60, total % 60);
    }
}
