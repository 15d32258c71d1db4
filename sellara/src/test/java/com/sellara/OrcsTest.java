/*
 * Checks the orc host of a tier-3 Sauron ring wearer and the /command that steers it. darkLord
 * puts the default player into that form by wearing the ring, setting SAURON_TIER to 3 and
 * pressing ALT twice. slay spawns a creature beside the lord and kills it as the lord. host
 * collects the living units that Orcs.ownerOf ties to the lord. Each test calls darkLord before
 * slaying anything.
 */
package com.sellara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.List;
import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_2168;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

/** The orc host of a tier-3 Sauron and its /command. */
class OrcsTest {
    private static final int ALT = 342;

    @Test
    void undeadSlainInTheOrcHostFormRiseAsUnitsThatCannotHurtTheirLord() {
        Game game = new Game("OrcLord");
        class_3222 lord = darkLord(game);
        class_3218 world = lord.method_51469();
        // Four undead types map to four unit types in this order; the cow adds nothing, so five
        // kills yield four units.
        for (String id : List.of("minecraft:zombie", "minecraft:skeleton", "minecraft:warden", "minecraft:wither", "minecraft:cow")) {
            slay(lord, id);
        }
        List<class_1308> host = host(lord);
        assertEquals(List.of("sellara:orc", "sellara:orc_archer", "sellara:troll", "sellara:uluk"),
                host.stream().map(u -> u.method_5864().id().toString()).toList());
        class_1308 orc = host.get(0);
        // A fresh orc starts under the PROTECT order, with 60 max health, a named key and fire
        // resistance.
        assertEquals("PROTECT", orc.getAttached(SellaRa.ORC_ORDER));
        assertEquals(60.0, orc.method_6063(), 1e-6);
        assertEquals("sellara.orcs.named.orc", orc.customName().key());
        assertNotNull(Effects.instance(orc, "fire_resistance"));
        class_1308 archer = host.get(1);
        // The archer holds a bow in its main hand with a drop chance of 0.
        assertEquals("minecraft:bow", class_7923.field_41178.method_10221(archer.method_5998(class_1268.field_5808).method_7909()).toString());
        assertEquals(0f, archer.dropChance(class_1304.method_5924("mainhand")));
        // The troll, third in the host, has 140 max health.
        assertEquals(140.0, host.get(2).method_6063(), 1e-6);

        // Damage from an orc is refused on the lord (false) but lands on another player.
        assertFalse(lord.method_64397(world, world.method_48963().mobAttack(orc), 5f));
        class_3222 bob = game.server.connect("OrcVictim");
        assertTrue(bob.method_64397(world, world.method_48963().mobAttack(orc), 5f));
        // A third ALT leaves the host form; a kill after that raises nothing, and the host stays
        // at 4.
        game.press(ALT, false);
        slay(lord, "minecraft:zombie");
        assertEquals(4, host(lord).size());
    }

    @Test
    void commandSendsTheHostToWarIntoRankOrGuardAndRefusesWhoCannotCommand() throws CommandSyntaxException {
        Game game = new Game("Warlord");
        class_3222 lord = darkLord(game);
        class_3222 bob = game.server.connect("WarTarget");
        bob.method_5814(60.5, 64, 0.5);
        slay(lord, "minecraft:zombie");
        class_1308 orc = host(lord).get(0);

        // A successful order returns 1 and stores WAR and the target's UUID on the orc; the target
        // is warned, and the lord gets a confirmation.
        assertEquals(1, game.server.execute(lord, "/command war WarTarget"));
        assertEquals("WAR", orc.getAttached(SellaRa.ORC_ORDER));
        assertEquals(bob.method_5667().toString(), orc.getAttached(SellaRa.ORC_TARGET));
        assertTrue(Game.keys(bob).contains("sellara.orcs.warned"));
        assertEquals("sellara.orcs.order.war", Game.last(lord).key());
        game.tick(20);
        assertSame(bob, orc.method_5968());

        // After the lord moves, formation sends the orc to a rank spot at the lord's x and 3
        // blocks off in z: 0.5 - 3 = -2.5.
        lord.method_5814(-20.5, 64, 0.5);
        assertEquals(1, game.server.execute(lord, "/command formation"));
        game.tick(20);
        class_243 rank = orc.method_5942().destination();
        assertEquals(-20.5, rank.field_1352, 1e-6);
        assertEquals(-2.5, rank.field_1350, 1e-6);

        // Under protect, a hostile near the lord becomes the orc's target.
        class_1309 zombie = Game.spawn(lord, "minecraft:zombie", 10, 0);
        assertEquals(1, game.server.execute(lord, "/command protect"));
        game.tick(20);
        assertSame(zombie, orc.method_5968());

        // A refused command returns 0: an unknown name and the lord's own name both give
        // no_such_player, a player outside the host form gets not_dark_lord, and a source with no
        // player gets players_only.
        assertEquals(0, game.server.execute(lord, "/command war Nobody"));
        assertEquals("sellara.orcs.no_such_player", Game.last(lord).key());
        assertEquals(0, game.server.execute(lord, "/command war Warlord"));
        assertEquals("sellara.orcs.no_such_player", Game.last(lord).key());
        assertEquals(0, game.server.execute(bob, "/command protect"));
        assertEquals("sellara.orcs.not_dark_lord", Game.last(bob).key());
        class_2168 console = new class_2168(game.server, null);
        assertEquals(0, game.server.dispatcher().execute("command protect", console));
        assertEquals("sellara.orcs.players_only", console.feedback().get(0).key());
    }

    @Test
    void theHostStopsGrowingAtTwoHundred() {
        Game game = new Game("HostCapLord");
        class_3222 lord = darkLord(game);
        // One kill past Orcs.HOST_CAP still leaves exactly HOST_CAP units.
        for (int i = 0; i < Orcs.HOST_CAP + 1; i++) slay(lord, "minecraft:husk");
        assertEquals(Orcs.HOST_CAP, host(lord).size());
    }

    private static class_3222 darkLord(Game game) {
        Game.wear(game.player, "sellara:ring_of_sauron");
        game.player.setAttached(SellaRa.SAURON_TIER, 3);
        game.press(ALT, false);
        game.press(ALT, false);
        assertTrue(Morgoth.orcHostActive(game.player));
        return game.player;
    }

    /**
     * Spawns the victim beside the killer and deals 1000 damage from a player-attack source, so
     * the death is credited to the killer.
     */
    private static void slay(class_3222 killer, String id) {
        class_1309 victim = Game.spawn(killer, id, 3, 0);
        victim.method_64397(killer.method_51469(), killer.method_51469().method_48963().method_48802(killer), 1000f);
    }

    private static List<class_1308> host(class_3222 lord) {
        return lord.method_51469().entities().stream()
                .filter(e -> e instanceof class_1308 u && u.method_5805() && lord.method_5667().equals(Orcs.ownerOf(u)))
                .map(e -> (class_1308) e).toList();
    }
}
