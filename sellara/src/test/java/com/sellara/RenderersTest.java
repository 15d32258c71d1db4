/*
 * Builds the mod's client renderers without a window and checks the summon entities. Each entity
 * renderer factory registered under the mod's namespace is built against one shared CONTEXT, then
 * its skin path, model bones and scale are read. The Balrog's animation controllers are driven
 * with hand-made animation states. Summons are compared with a vanilla zombie, the vanilla zombie
 * renderer's skins are chosen by shown name, and a placement is probed by salt.
 */
package com.sellara;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sellara.client.BalrogRenderer;
import com.sellara.client.OrcRenderer;
import com.sellara.client.ServantRenderer;
import java.util.Map;
import java.util.stream.Collectors;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_10034;
import net.minecraft.class_10042;
import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_5617;
import net.minecraft.class_630;
import net.minecraft.class_6874;
import net.minecraft.class_7869;
import net.minecraft.class_7923;
import net.minecraft.class_897;
import net.minecraft.class_968;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.object.PlayState;
import software.bernie.geckolib.renderer.base.GeoRenderState;

class RenderersTest {
    /**
     * One render context reused for every renderer built in these tests.
     */
    private static final class_5617.class_5618 CONTEXT = new class_5617.class_5618();

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Map<String, class_897<?, ?>> builtRenderers() {
        return EntityRendererRegistry.factories().entrySet().stream()
                .filter(e -> e.getKey().id().namespace().equals(SellaRa.MOD_ID))
                .collect(Collectors.toMap(e -> e.getKey().id().method_12832(), e -> ((class_5617) e.getValue()).create(CONTEXT)));
    }

    @Test
    void everyRegisteredRendererBuildsWithItsModelAndSkin() {
        Map<String, class_897<?, ?>> renderers = builtRenderers();
        // Four orc renderers, the servant and the balrog make six.
        assertEquals(6, renderers.size());
        for (String orc : new String[] {"orc", "orc_archer", "troll", "uluk"}) {
            OrcRenderer renderer = (OrcRenderer) renderers.get(orc);
            // A fresh state is passed, so each orc's skin path comes from its id alone.
            assertEquals("sellara:textures/entity/" + orc + ".png", renderer.method_3885(new class_10034()).toString());
            class_630 root = renderer.model().root();
            // Each of the seven biped parts must be found under the model root.
            for (String part : new String[] {"head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg"}) {
                root.child(part);
            }
        }
        ServantRenderer servant = (ServantRenderer) renderers.get("servant_of_sauron");
        assertEquals("sellara:textures/entity/servant_of_sauron.png", servant.method_3885(servant.method_55269()).toString());
        assertArrayEquals(new float[] {0.84375f, 0.84375f, 0.84375f}, servant.transformFor(servant.method_55269()).scale());
        // The servant's bones nest root_2, waist and body, then head, helmet and crownfront, with
        // an item bone in each arm; the legs hang directly off root_2, and the right one is
        // pivoted at x 1.9.
        class_630 body = servant.model().root().child("root_2").child("waist").child("body");
        body.child("head").child("helmet").child("crownfront");
        body.child("rightarm").child("rightitem");
        body.child("leftarm").child("leftitem");
        servant.model().root().child("root_2").child("leftleg");
        assertEquals(1.9f, servant.model().root().child("root_2").child("rightleg").transform().pivotX());
        BalrogRenderer<?> balrog = (BalrogRenderer<?>) renderers.get("balrog");
        assertInstanceOf(GeoRenderState.class, balrog.method_55269());
    }

    @Test
    void balrogControllersPickWalkOrIdleWingsAndTheSwing() {
        Game game = new Game("Balrog");
        class_3218 world = game.player.method_51469();
        BalrogEntity balrog = SummonEntities.BALROG.method_47821(world, new class_2338(4, 64, 0), class_3730.field_16461);
        Map<String, AnimationController<?>> controllers = balrog.getAnimatableInstanceCache().controllers().controllers()
                .stream().collect(Collectors.toMap(AnimationController::name, c -> c));

        // move picks walk while moving and idle otherwise, and wings plays wing_move.
        assertEquals("walk", play(controllers.get("move"), true));
        assertEquals("idle", play(controllers.get("move"), false));
        assertEquals("wing_move", play(controllers.get("wings"), false));
        // swing stops with no animation until field_6252 is set, then plays arm_swing without
        // looping.
        assertEquals(PlayState.STOP, controllers.get("swing").process(new AnimationState<>(false)));
        assertNull(controllers.get("swing").currentAnimation());
        balrog.field_6252 = true;
        assertEquals("arm_swing", play(controllers.get("swing"), false));
        assertFalse(controllers.get("swing").currentAnimation().stages().get(0).loop());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String play(AnimationController controller, boolean moving) {
        assertEquals(PlayState.CONTINUE, controller.process(new AnimationState<>(moving)));
        return controller.currentAnimation().stages().get(0).animation();
    }

    @Test
    void summonsNeitherDrownNorBurnWhilePlainZombiesDo() {
        Game game = new Game("Summoner");
        class_3218 world = game.player.method_51469();
        class_1642 servant = SummonEntities.SERVANT.method_5883(world, class_3730.field_16461);
        class_1642 balrog = SummonEntities.BALROG.method_5883(world, class_3730.field_16461);
        @SuppressWarnings("unchecked")
        class_1299<class_1642> zombieType = (class_1299<class_1642>) class_7923.field_41177
                .method_63535(class_2960.method_60654("minecraft:zombie"));
        class_1642 zombie = zombieType.method_5883(world, class_3730.field_16461);
        class_1642 orc = SummonEntities.ORC.method_5883(world, class_3730.field_16461);
        // The servant and the balrog answer false to both checks, while a vanilla zombie and the
        // orc answer true.
        for (class_1642 summon : new class_1642[] {servant, balrog}) {
            assertFalse(summon.method_7209());
            assertFalse(summon.method_7216());
        }
        for (class_1642 plain : new class_1642[] {zombie, orc}) {
            assertTrue(plain.method_7209());
            assertTrue(plain.method_7216());
        }
    }

    @Test
    void zombieRendererSkinsServantsAndBalrogsByTheirShownName() {
        class_968 zombies = new class_968(CONTEXT);
        // The shown name picks a mod skin; any other name, or none, keeps the vanilla zombie skin.
        assertEquals("sellara:textures/entity/servant_of_sauron.png", skin(zombies, "Servant of Sauron"));
        assertEquals("sellara:textures/entity/balrog_biped.png", skin(zombies, "Balrog"));
        assertEquals("minecraft:textures/entity/zombie/zombie.png", skin(zombies, "Bob"));
        assertEquals("minecraft:textures/entity/zombie/zombie.png", zombies.method_3885(new class_10042()).toString());
    }

    private static String skin(class_968 renderer, String shownName) {
        // A fresh render state with only the shown name set, so the name alone decides the skin.
        class_10042 state = new class_10042();
        state.field_53337 = class_2561.method_43470(shownName);
        return renderer.method_3885(state).toString();
    }

    @Test
    void shrinePlacementsStartOnlyInTheBandAndOtherSaltsAreLeftAlone() {
        class_7869 calculator = new class_7869();
        // One salt is tried at three spots, and only the middle one starts a shrine.
        class_6874 shrine = new class_6874(90210099);
        assertFalse(shrine.method_41639(calculator, 0, 0));       // ~11 blocks out
        assertTrue(shrine.method_41639(calculator, 100, 0));      // ~1608
        assertFalse(shrine.method_41639(calculator, 320, 0));     // ~5128
        // Other salts are not held to the band: 90210100 starts at the origin and 90209999 at 320,
        // where the band salt does not.
        assertFalse(new class_6874(90210000).method_41639(calculator, 0, 0));
        assertTrue(new class_6874(90210100).method_41639(calculator, 0, 0));
        assertTrue(new class_6874(90209999).method_41639(calculator, 320, 0));
    }
}
