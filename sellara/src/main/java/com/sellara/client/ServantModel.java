/*
 * Builds the part tree for a 64 by 64 textured humanoid model with plate armour, a cape and a
 * five-point crown, and publishes it under LAYER. data() builds the tree from fixed boxes and
 * pivots. The engine bakes that tree into a root part, which the constructor receives and passes
 * to the base model. Each pivot is relative to its parent, so moving or rotating a parent carries
 * all of its children with it. ServantRenderer builds this model from the baked LAYER and shrinks
 * it by HEIGHT_SCALE.
 */
package com.sellara.client;

import net.minecraft.class_10042;
import net.minecraft.class_2960;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_583;
import net.minecraft.class_630;

/**
 * Adds no fields or posing logic of its own; everything it draws comes from the tree built in
 * data().
 */
public class ServantModel extends class_583<class_10042> {
    /**
     * The layer name built from "sellara" and "servantmodel" must match the layer the
     * renderer asks for, and the layer that data() is registered under.
     */
    public static final class_5601 LAYER = new class_5601(
            class_2960.method_60655("sellara", "servantmodel"), "main");
    /**
     * 0.84375 is 27/32, so a model 32 units tall is drawn 27 units tall. ServantRenderer scales
     * the whole model by it.
     */
    public static final float HEIGHT_SCALE = 0.84375f;

    /**
     * The root must be the part baked from LAYER, as ServantRenderer obtains it; a root baked from
     * another layer would not carry the part names this tree defines.
     */
    public ServantModel(class_630 root) {
        super(root);
    }

    /**
     * Each box gets a UV offset, then a corner offset and a size in model units, all with zero
     * inflation. Model Y grows downward: the soles end at 24 and the head top sits at -14, so the
     * figure is 38 units tall before scaling, and HEIGHT_SCALE brings it to 38 × 0.84375 ≈ 32.06.
     */
    public static class_5607 data() {
        class_5609 data = new class_5609();
        // The root carries no boxes; every visible part hangs from it through root_2.
        class_5610 root = data.method_32111();

        // --- root/root_2/waist chain ---
        class_5610 root_2 = root.method_32117("root_2", class_5606.method_32108(),
                class_5603.method_32090(0.0f, 18.0f, 0.0f));
        // Pivots add along the chain: root_2 at y 18, waist 12 above it at 6, and body another 12
        // above at -6. The legs hang from root_2 rather than waist, so rotating waist or body
        // never moves them.
        class_5610 waist = root_2.method_32117("waist", class_5606.method_32108(),
                class_5603.method_32090(0.0f, -12.0f, 0.0f));

        // --- body ---
        class_5610 body = waist.method_32117("body",
                class_5606.method_32108()
                        // main torso
                        .method_32101(16, 16).method_32098(-4.0f, 0.0f, -2.0f, 8.0f, 18.0f, 4.0f,
                                new class_5605(0.0f))
                        // chest armour front (left half)
                        .method_32101(32, 0).method_32098(-3.6f, 2.0f, -2.3f, 3.2f, 8.0f, 0.3f,
                                new class_5605(0.0f))
                        // chest armour front (right half)
                        .method_32101(32, 0).method_32098(0.4f, 2.0f, -2.3f, 3.2f, 8.0f, 0.3f,
                                new class_5605(0.0f))
                        // chest plate
                        .method_32101(32, 0).method_32098(-4.2f, 0.0f, -2.3f, 8.4f, 2.0f, 4.6f,
                                new class_5605(0.0f))
                        // u_top
                        .method_32101(32, 0).method_32098(-4.3f, 13.5f, -2.4f, 8.6f, 1.5f, 4.8f,
                                new class_5605(0.0f))
                        // faulds
                        .method_32101(32, 0).method_32098(-3.2f, 15.0f, -2.3f, 2.0f, 3.0f, 0.3f,
                                new class_5605(0.0f))
                        .method_32101(32, 0).method_32098(-1.0f, 15.0f, -2.3f, 2.0f, 3.0f, 0.3f,
                                new class_5605(0.0f))
                        .method_32101(32, 0).method_32098(1.2f, 15.0f, -2.3f, 2.0f, 3.0f, 0.3f,
                                new class_5605(0.0f))
                        // horizontal bands at 3-unit intervals
                        .method_32101(32, 0).method_32098(-4.15f, 13.9f, -2.15f, 8.3f, 0.6f, 4.3f,
                                new class_5605(0.0f))
                        .method_32101(32, 0).method_32098(-4.15f, 10.9f, -2.15f, 8.3f, 0.6f, 4.3f,
                                new class_5605(0.0f))
                        .method_32101(32, 0).method_32098(-4.15f, 7.9f, -2.15f, 8.3f, 0.6f, 4.3f,
                                new class_5605(0.0f))
                        .method_32101(32, 0).method_32098(-4.15f, 4.9f, -2.15f, 8.3f, 0.6f, 4.3f,
                                new class_5605(0.0f))
                        .method_32101(32, 0).method_32098(-4.15f, 1.9f, -2.15f, 8.3f, 0.6f, 4.3f,
                                new class_5605(0.0f))
                        // chest ridges
                        .method_32101(32, 0).method_32098(-3.7f, 8.0f, -2.5f, 3.4f, 0.5f, 0.35f,
                                new class_5605(0.0f))
                        .method_32101(32, 0).method_32098(0.3f, 8.0f, -2.5f, 3.4f, 0.5f, 0.35f,
                                new class_5605(0.0f))
                        .method_32101(32, 0).method_32098(-3.7f, 5.5f, -2.5f, 3.4f, 0.5f, 0.35f,
                                new class_5605(0.0f))
                        .method_32101(32, 0).method_32098(0.3f, 5.5f, -2.5f, 3.4f, 0.5f, 0.35f,
                                new class_5605(0.0f))
                        .method_32101(32, 0).method_32098(-3.7f, 3.0f, -2.5f, 3.4f, 0.5f, 0.35f,
                                new class_5605(0.0f))
                        .method_32101(32, 0).method_32098(0.3f, 3.0f, -2.5f, 3.4f, 0.5f, 0.35f,
                                new class_5605(0.0f))
                        // centre ridge
                        .method_32101(32, 0).method_32098(-0.5f, 1.5f, -2.5f, 1.0f, 9.0f, 0.35f,
                                new class_5605(0.0f)),
                class_5603.method_32090(0.0f, -12.0f, 0.0f));

        // cape
        body.method_32117("cape",
                class_5606.method_32108()
                        .method_32101(0, 0).method_32098(-4.0f, 0.0f, 0.0f, 8.0f, 20.0f, 1.0f,
                                new class_5605(0.0f)),
                class_5603.method_32090(0.0f, 0.0f, 2.0f));

        // --- head ---
        class_5610 head = body.method_32117("head",
                class_5606.method_32108()
                        // cowl
                        .method_32101(0, 0).method_32098(-4.0f, -8.0f, -4.0f, 8.0f, 8.0f, 8.0f,
                                new class_5605(0.0f))
                        // brow
                        .method_32101(32, 0).method_32098(-4.2f, -7.0f, -4.3f, 8.4f, 1.5f, 0.3f,
                                new class_5605(0.0f))
                        // nasal guard
                        .method_32101(32, 0).method_32098(-0.3f, -4.2f, -4.3f, 0.6f, 3.2f, 0.3f,
                                new class_5605(0.0f))
                        // mouth guard
                        .method_32101(32, 0).method_32098(-3.6f, -1.4f, -4.35f, 7.2f, 1.4f, 0.35f,
                                new class_5605(0.0f)),
                class_5603.method_32090(0.0f, 0.0f, 0.0f));

        // cheeks
        head.method_32117("cheekl_r",
                class_5606.method_32108()
                        .method_32101(32, 0).method_32098(-0.3f, -7.0f, -2.0f, 0.6f, 7.0f, 4.0f,
                                new class_5605(0.0f)),
                class_5603.method_32091(-4.3f, 2.0f, -1.0f, -0.0f, -0.0f, 0.1047f));
        // Mirror of cheekl_r: the same box with the x pivot flipped to +4.3 and the Z rotation
        // negated. The two plates therefore lean about 6 degrees (0.1047 rad) in opposite
        // directions.
        head.method_32117("cheekr_r",
                class_5606.method_32108()
                        .method_32101(32, 0).method_32098(-0.3f, -7.0f, -2.0f, 0.6f, 7.0f, 4.0f,
                                new class_5605(0.0f)),
                class_5603.method_32091(4.3f, 2.0f, -1.0f, -0.0f, -0.0f, -0.1047f));

        // --- helmet (decorative crown) ---
        class_5610 helmet = head.method_32117("helmet", class_5606.method_32108(),
                class_5603.method_32090(0.0f, 24.0f, 0.0f));
        // helmet sits 24 below the head pivot, at 18 in root space, so the -31.2 offset puts every
        // crown base at -13.2, 0.8 inside the head top at -14. The thin spike overlaps the top of
        // the main box by 0.3 and reaches -27.2.
        helmet.method_32117("crownfront",
                class_5606.method_32108()
                        .method_32101(32, 0).method_32098(-1.5f, -8.4f, -1.5f, 3.0f, 8.4f, 3.0f,
                                new class_5605(0.0f))
                        .method_32101(32, 0).method_32098(-0.6f, -14.0f, -0.6f, 1.2f, 5.9f, 1.2f,
                                new class_5605(0.0f)),
                class_5603.method_32090(0.0f, -31.2f, -3.8f));
        // The five crown points sit 72 degrees apart around the vertical axis. The front one is at
        // radius 3.8 on -z. These front-side points sit at radius 3.9: 3.9·sin 72° ≈ 3.7091 and
        // -3.9·cos 72° ≈ -1.2052. Their boxes are 2.8 wide and 7.2 tall, a little smaller than the
        // front one's.
        helmet.method_32117("crownrf",
                class_5606.method_32108()
                        .method_32101(32, 0).method_32098(-1.4f, -7.2f, -1.4f, 2.8f, 7.2f, 2.8f,
                                new class_5605(0.0f))
                        .method_32101(32, 0).method_32098(-0.56f, -12.0f, -0.56f, 1.12f, 5.1f, 1.12f,
                                new class_5605(0.0f)),
                class_5603.method_32090(3.7091f, -31.2f, -1.2052f));
        // The back points use radius 3.8 at 144 degrees: 3.8·sin 144° ≈ 2.2336 and -3.8·cos 144° ≈
        // 3.0743. Their boxes are the smallest, 2.7 wide and 6.6 tall, so the crown steps down
        // from front to back.
        helmet.method_32117("crownrb",
                class_5606.method_32108()
                        .method_32101(32, 0).method_32098(-1.35f, -6.6f, -1.35f, 2.7f, 6.6f, 2.7f,
                                new class_5605(0.0f))
                        .method_32101(32, 0).method_32098(-0.54f, -11.0f, -0.54f, 1.08f, 4.7f, 1.08f,
                                new class_5605(0.0f)),
                class_5603.method_32090(2.2336f, -31.2f, 3.0743f));
        // Same boxes as crownrb with the x pivot negated; both must change together to keep the
        // crown symmetric.
        helmet.method_32117("crownlb",
                class_5606.method_32108()
                        .method_32101(32, 0).method_32098(-1.35f, -6.6f, -1.35f, 2.7f, 6.6f, 2.7f,
                                new class_5605(0.0f))
                        .method_32101(32, 0).method_32098(-0.54f, -11.0f, -0.54f, 1.08f, 4.7f, 1.08f,
                                new class_5605(0.0f)),
                class_5603.method_32090(-2.2336f, -31.2f, 3.0743f));
        // Mirror of crownrf in x, with identical box sizes.
        helmet.method_32117("crownlf",
                class_5606.method_32108()
                        .method_32101(32, 0).method_32098(-1.4f, -7.2f, -1.4f, 2.8f, 7.2f, 2.8f,
                                new class_5605(0.0f))
                        .method_32101(32, 0).method_32098(-0.56f, -12.0f, -0.56f, 1.12f, 5.1f, 1.12f,
                                new class_5605(0.0f)),
                class_5603.method_32090(-3.7091f, -31.2f, -1.2052f));

        // --- right arm ---
        class_5610 rightarm = body.method_32117("rightarm",
                class_5606.method_32108()
                        // upper arm
                        .method_32101(40, 16).method_32098(-1.0f, -2.0f, -2.0f, 4.0f, 12.0f, 4.0f,
                                new class_5605(0.0f))
                        // shoulder
                        .method_32101(32, 0).method_32098(-2.0f, -3.0f, -3.0f, 6.0f, 4.0f, 6.0f,
                                new class_5605(0.0f))
                        // conforming plates
                        .method_32101(32, 0).method_32098(-1.3f, 7.0f, -2.3f, 4.6f, 2.5f, 4.6f,
                                new class_5605(0.0f))
                        .method_32101(32, 0).method_32098(-1.2f, 0.7f, -2.2f, 4.4f, 1.3f, 4.4f,
                                new class_5605(0.0f))
                        .method_32101(32, 0).method_32098(-1.2f, 2.2f, -2.2f, 4.4f, 1.3f, 4.4f,
                                new class_5605(0.0f))
                        .method_32101(32, 0).method_32098(-1.25f, 4.7f, -2.3f, 4.5f, 1.5f, 4.6f,
                                new class_5605(0.0f)),
                class_5603.method_32090(5.0f, 2.0f, 0.0f));

        // right epaulet spikes
        rightarm.method_32117("rpspike1_r",
                class_5606.method_32108()
                        .method_32101(32, 0).method_32098(-0.5f, -3.0f, -0.5f, 1.0f, 3.0f, 1.0f,
                                new class_5605(0.0f)),
                class_5603.method_32091(-1.0f, -3.0f, -1.0f, -0.0f, -0.0f, -0.1396f));
        // Along with spike 1, this and spike 3 run across the shoulder top (y -3) at x -1, 1.5 and
        // 3.5. Each is tilted about 8 degrees (0.1396 rad) about Z, and this one is the tallest at
        // 3.6.
        rightarm.method_32117("rpspike2_r",
                class_5606.method_32108()
                        .method_32101(32, 0).method_32098(-0.55f, -3.6f, -0.55f, 1.1f, 3.6f, 1.1f,
                                new class_5605(0.0f)),
                class_5603.method_32091(1.5f, -3.0f, 0.0f, -0.0f, -0.0f, -0.1396f));
        // The smallest of the row, set back at z 1.
        rightarm.method_32117("rpspike3_r",
                class_5606.method_32108()
                        .method_32101(32, 0).method_32098(-0.45f, -2.6f, -0.45f, 0.9f, 2.6f, 0.9f,
                                new class_5605(0.0f)),
                class_5603.method_32091(3.5f, -3.0f, 1.0f, -0.0f, -0.0f, -0.1396f));
        // Spikes 4 and 5 stand in front of and behind the row at z ±1.8, with a steeper tilt of
        // about 14 degrees (0.2443 rad).
        rightarm.method_32117("rpspike4_r",
                class_5606.method_32108()
                        .method_32101(32, 0).method_32098(-0.4f, -3.0f, -0.4f, 0.8f, 3.0f, 0.8f,
                                new class_5605(0.0f)),
                class_5603.method_32091(-0.1f, -3.0f, -1.8f, -0.0f, -0.0f, -0.2443f));
        // Twin of rpspike4_r with z negated.
        rightarm.method_32117("rpspike5_r",
                class_5606.method_32108()
                        .method_32101(32, 0).method_32098(-0.4f, -3.0f, -0.4f, 0.8f, 3.0f, 0.8f,
                                new class_5605(0.0f)),
                class_5603.method_32091(-0.1f, -3.0f, 1.8f, -0.0f, -0.0f, -0.2443f));
        // Spikes 6 and 7 sit lower, at y -1, and further out, at z ±2.4, tilted about 16 degrees
        // (0.2793 rad).
        rightarm.method_32117("rpspike6_r",
                class_5606.method_32108()
                        .method_32101(32, 0).method_32098(-0.4f, -3.0f, -0.4f, 0.8f, 3.0f, 0.8f,
                                new class_5605(0.0f)),
                class_5603.method_32091(0.0f, -1.0f, -2.4f, -0.0f, -0.0f, -0.2793f));
        // Twin of rpspike6_r with z negated.
        rightarm.method_32117("rpspike7_r",
                class_5606.method_32108()
                        .method_32101(32, 0).method_32098(-0.4f, -3.0f, -0.4f, 0.8f, 3.0f, 0.8f,
                                new class_5605(0.0f)),
                class_5603.method_32091(0.0f, -1.0f, 2.4f, -0.0f, -0.0f, -0.2793f));

        // An empty part holding only a pivot 7 units below the shoulder pivot. It draws nothing
        // and marks a point that follows the arm's rotation.
        rightarm.method_32117("rightitem", class_5606.method_32108(),
                class_5603.method_32090(1.0f, 7.0f, 1.0f));

        // --- left arm ---
        class_5610 leftarm = body.method_32117("leftarm",
                class_5606.method_32108()
                        // upper arm
                        .method_32101(32, 48).method_32098(-3.0f, -2.0f, -2.0f, 4.0f, 12.0f, 4.0f,
                                new class_5605(0.0f))
                        // shoulder
                        .method_32101(32, 0).method_32098(-4.0f, -3.0f, -3.0f, 6.0f, 4.0f, 6.0f,
                                new class_5605(0.0f))
                        // conforming plates
                        .method_32101(32, 0).method_32098(-3.3f, 7.0f, -2.3f, 4.6f, 2.5f, 4.6f,
                                new class_5605(0.0f))
                        .method_32101(32, 0).method_32098(-3.2f, 0.7f, -2.2f, 4.4f, 1.3f, 4.4f,
                                new class_5605(0.0f))
                        .method_32101(32, 0).method_32098(-3.2f, 2.2f, -2.2f, 4.4f, 1.3f, 4.4f,
                                new class_5605(0.0f))
                        .method_32101(32, 0).method_32098(-3.25f, 4.7f, -2.3f, 4.5f, 1.5f, 4.6f,
                                new class_5605(0.0f)),
                class_5603.method_32090(-5.0f, 2.0f, 0.0f));

        // left epaulet spikes (mirror of right)
        leftarm.method_32117("lpspike1_r",
                class_5606.method_32108()
                        .method_32101(32, 0).method_32098(-0.5f, -3.0f, -0.5f, 1.0f, 3.0f, 1.0f,
                                new class_5605(0.0f)),
                class_5603.method_32091(1.0f, -3.0f, -1.0f, -0.0f, -0.0f, 0.1396f));
        // Every left spike copies its right twin with the pivot x negated and the sign of the Z
        // angle flipped; editing one side alone breaks the symmetry.
        leftarm.method_32117("lpspike2_r",
                class_5606.method_32108()
                        .method_32101(32, 0).method_32098(-0.55f, -3.6f, -0.55f, 1.1f, 3.6f, 1.1f,
                                new class_5605(0.0f)),
                class_5603.method_32091(-1.5f, -3.0f, 0.0f, -0.0f, -0.0f, 0.1396f));
        // Twin of rpspike3_r, mirrored in x.
        leftarm.method_32117("lpspike3_r",
                class_5606.method_32108()
                        .method_32101(32, 0).method_32098(-0.45f, -2.6f, -0.45f, 0.9f, 2.6f, 0.9f,
                                new class_5605(0.0f)),
                class_5603.method_32091(-3.5f, -3.0f, 1.0f, -0.0f, -0.0f, 0.1396f));
        // Twin of rpspike4_r, mirrored in x.
        leftarm.method_32117("lpspike4_r",
                class_5606.method_32108()
                        .method_32101(32, 0).method_32098(-0.4f, -3.0f, -0.4f, 0.8f, 3.0f, 0.8f,
                                new class_5605(0.0f)),
                class_5603.method_32091(0.1f, -3.0f, -1.8f, -0.0f, -0.0f, 0.2443f));
        // Twin of rpspike5_r, mirrored in x.
        leftarm.method_32117("lpspike5_r",
                class_5606.method_32108()
                        .method_32101(32, 0).method_32098(-0.4f, -3.0f, -0.4f, 0.8f, 3.0f, 0.8f,
                                new class_5605(0.0f)),
                class_5603.method_32091(0.1f, -3.0f, 1.8f, -0.0f, -0.0f, 0.2443f));
        // Twin of rpspike6_r, mirrored in x.
        leftarm.method_32117("lpspike6_r",
                class_5606.method_32108()
                        .method_32101(32, 0).method_32098(-0.4f, -3.0f, -0.4f, 0.8f, 3.0f, 0.8f,
                                new class_5605(0.0f)),
                class_5603.method_32091(0.0f, -1.0f, -2.4f, -0.0f, -0.0f, 0.2793f));
        // Twin of rpspike7_r, mirrored in x.
        leftarm.method_32117("lpspike7_r",
                class_5606.method_32108()
                        .method_32101(32, 0).method_32098(-0.4f, -3.0f, -0.4f, 0.8f, 3.0f, 0.8f,
                                new class_5605(0.0f)),
                class_5603.method_32091(0.0f, -1.0f, 2.4f, -0.0f, -0.0f, 0.2793f));

        // Mirror of rightitem with x negated.
        leftarm.method_32117("leftitem", class_5606.method_32108(),
                class_5603.method_32090(-1.0f, 7.0f, 1.0f));

        // --- legs ---
        root_2.method_32117("rightleg",
                class_5606.method_32108()
                        // leg
                        .method_32101(0, 16).method_32098(-2.0f, 6.0f, -2.0f, 4.0f, 12.0f, 4.0f,
                                new class_5605(0.0f))
                        // foot
                        .method_32101(32, 0).method_32098(-2.5f, 15.0f, -2.4f, 5.0f, 2.0f, 4.8f,
                                new class_5605(0.0f))
                        // knee conforming plate
                        .method_32101(32, 0).method_32098(-2.3f, 8.0f, -2.3f, 4.6f, 2.5f, 4.6f,
                                new class_5605(0.0f))
                        // front plate etch
                        .method_32101(32, 0).method_32098(-2.2f, 11.5f, -2.3f, 4.4f, 3.5f, 0.5f,
                                new class_5605(0.0f)),
                class_5603.method_32090(1.9f, -12.0f, 0.0f));

        // Same boxes as rightleg, but the main leg box takes UV (16, 48) instead of (0, 16), so
        // each leg reads its own texture area. With pivots at x ±1.9 and y 6, each leg spans 12 to
        // 24 in root space, and the soles land on 24.
        root_2.method_32117("leftleg",
                class_5606.method_32108()
                        // leg
                        .method_32101(16, 48).method_32098(-2.0f, 6.0f, -2.0f, 4.0f, 12.0f, 4.0f,
                                new class_5605(0.0f))
                        // foot
                        .method_32101(32, 0).method_32098(-2.5f, 15.0f, -2.4f, 5.0f, 2.0f, 4.8f,
                                new class_5605(0.0f))
                        // knee conforming plate
                        .method_32101(32, 0).method_32098(-2.3f, 8.0f, -2.3f, 4.6f, 2.5f, 4.6f,
                                new class_5605(0.0f))
                        // front plate etch
                        .method_32101(32, 0).method_32098(-2.2f, 11.5f, -2.3f, 4.4f, 3.5f, 0.5f,
                                new class_5605(0.0f)),
                class_5603.method_32090(-1.9f, -12.0f, 0.0f));

        // The 64 by 64 size must match the texture ServantRenderer binds. All armour, spike and
        // crown boxes sample the shared (32, 0) region, and the cape and the cowl both start at
        // (0, 0).
        return class_5607.method_32110(data, 64, 64);
    }
}
