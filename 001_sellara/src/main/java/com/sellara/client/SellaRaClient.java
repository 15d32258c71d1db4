package com.sellara.client;

import com.sellara.AbilityPayload;
import com.sellara.SellaRa;
import com.sellara.RipPayload;
import com.sellara.ThirdPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_5498;

import org.lwjgl.glfw.GLFW;

public class SellaRaClient implements ClientModInitializer {

    private static class_304 abilityKey;
    private static class_304 ripKey;
    private static class_304 thirdKey;

    private static class_5498 savedPerspective;

    @Override
    public void onInitializeClient() {
        class_304.class_11900 category =
                class_304.class_11900.method_74698(class_2960.method_60655("sellara", "main"));

        abilityKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.sellara.ability",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_G,
                category));

        ripKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.sellara.rip",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_K,
                category));

        thirdKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.sellara.third",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_H,
                category));

        // Runs once per client tick; keys are drained here rather than from input callbacks.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // method_1436 consumes one queued press per call, so looping sends one packet per
            // press even when several land in one tick.
            while (abilityKey.method_1436()) {
                // Presses made with no player or before the server accepts the channel are
                // consumed and discarded, not deferred.
                if (client.field_1724 != null && ClientPlayNetworking.canSend(AbilityPayload.ID)) {
                    ClientPlayNetworking.send(new AbilityPayload());
                }
            }
            while (ripKey.method_1436()) {
                if (client.field_1724 != null && ClientPlayNetworking.canSend(RipPayload.ID)) {
                    ClientPlayNetworking.send(new RipPayload());
                }
            }
            while (thirdKey.method_1436()) {
                if (client.field_1724 != null && ClientPlayNetworking.canSend(ThirdPayload.ID)) {
                    ClientPlayNetworking.send(new ThirdPayload());
                }
            }

            // While a soul rip is pending, force a third-person view; restore the
            // player's previous view once the timer has run out.
            if (client.field_1724 == null) {
                // Leaving a world forgets the saved view, so it is never restored into the next
                // session.
                savedPerspective = null;
            } else if (SellaRa.getIntAttachment(client.field_1724, SellaRa.SOUL_RIP_TICKS) > 0) {
                // Captured only on the first rip tick; later ticks would otherwise record the
                // forced view itself.
                if (savedPerspective == null) {
                    savedPerspective = client.field_1690.method_31044();
                }
                // Set only when different, so the view is not rewritten every tick.
                if (client.field_1690.method_31044() != class_5498.field_26665) {
                    client.field_1690.method_31043(class_5498.field_26665);
                }
            } else if (savedPerspective != null) {
                client.field_1690.method_31043(savedPerspective);
                savedPerspective = null;
            }
        });

        // ---- HUD: soul-rip / ghost / recharge timers ----
        HudElementRegistry.addLast(
                class_2960.method_60655("sellara", "ghost_timer"),
                (drawContext, tickCounter) -> {
                    class_310 client = class_310.method_1551();
                    if (client.field_1724 == null) {
                        return;
                    }
                    int rip = SellaRa.getIntAttachment(client.field_1724, SellaRa.SOUL_RIP_TICKS);
                    int ghost = SellaRa.getIntAttachment(client.field_1724, SellaRa.GHOST_TIME);
                    int recharge = SellaRa.getIntAttachment(client.field_1724, SellaRa.GHOST_RECHARGE);

                    class_2561 text;
                    int color;
                    // Only one timer is shown; rip outranks ghost, which outranks recharge.
                    if (rip > 0) {
                        text = class_2561.method_43469("sellara.hud.rip", formatSeconds(rip));
                        color = 0xFFB05CE0;
                    } else if (ghost > 0) {
                        text = class_2561.method_43469("sellara.hud.ghost", formatSeconds(ghost));
                        color = 0xFFF0E4B0;
                    } else if (recharge > 0) {
                        text = class_2561.method_43469("sellara.hud.recharge", formatSeconds(recharge));
                        color = 0xFFAAAAAA;
                    } else {
                        // All timers at zero: nothing is drawn.
                        return;
                    }

                    int screenWidth = client.method_22683().method_4486();
                    int screenHeight = client.method_22683().method_4502();
                    int width = client.field_1772.method_27525(text);
                    // Right-aligned with an 8px margin, vertically centred on a roughly 8px line.
                    drawContext.method_27535(client.field_1772, text,
                            screenWidth - width - 8, screenHeight / 2 - 4, color);
                });
    }

    private static String formatSeconds(int ticks) {
        // Ticks at 20 per second, rounded up so a final partial second still shows 0:01; e.g. 1201
        // ticks gives 61 seconds, shown as 1:01.
        int seconds = (ticks + 19) / 20;
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }
}
