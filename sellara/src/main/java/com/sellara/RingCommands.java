/*
 * Registers a server command tree rooted at "ring" with two branches, "cooldowns" and "unlock",
 * each taking a "player" argument. The cooldowns branch resolves the player and hands it to seven
 * ring systems' clearCooldowns in turn, then reports a count of seven to the command source. The
 * unlock branch resolves the player the same way and calls only Sauron.unlockRing. Both branches
 * reach the dispatcher through Fabric's CommandRegistrationCallback, so the tree exists only once
 * init has registered that callback.
 */
package com.sellara;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * The ring admin command: {@code /ring cooldowns <player>} resets every ring system's cooldowns
 * for a player, and {@code /ring unlock <player>} lifts a Ring Ruling lock.
 */
public final class RingCommands {

    /**
     * Holds only the static init and is never instantiated.
     */
    private RingCommands() {}

    /**
     * Adds a listener that registers the tree on the dispatcher it is given, so the tree is built
     * each time the registration event fires.
     */
    public static void init() {
        CommandRegistrationCallback.EVENT.register((dispatcher, access, environment) -> dispatcher.register(
                class_2170.method_9247("ring")
                        .then(class_2170.method_9247("cooldowns")
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .executes(ctx -> {
                                            class_3222 target = class_2186.method_9315(ctx, "player");
                                            // Every call gets the same resolved player; adding or
                                            // dropping a system here means changing the literal 7
                                            // in the feedback below to match.
                                            RingPowers.clearCooldowns(target);
                                            Sauron.clearCooldowns(target);
                                            Morgoth.clearCooldowns(target);
                                            NewRings.clearCooldowns(target);
                                            ExtraRings.clearCooldowns(target);
                                            DragonRing.clearCooldowns(target);
                                            SoundRing.clearCooldowns(target);
                                            // One for each ring system cleared above.
                                            ctx.getSource().method_9226(() -> class_2561.method_43469("sellara.command.cooldowns",
                                                    7, target.method_5476()).method_27692(class_124.field_1060), false);
                                            // The returned 1 is the command's result count.
                                            return 1;
                                        })))
                        .then(class_2170.method_9247("unlock")
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .executes(ctx -> {
                                            class_3222 target = class_2186.method_9315(ctx, "player");
                                            // Unlike the other branch, no cooldowns are touched,
                                            // and the feedback carries only the player's name with
                                            // no count.
                                            Sauron.unlockRing(target);
                                            ctx.getSource().method_9226(() -> class_2561.method_43469("sellara.command.unlocked",
                                                    target.method_5476()).method_27692(class_124.field_1060), false);
                                            return 1;
                                        })))));
    }
}
