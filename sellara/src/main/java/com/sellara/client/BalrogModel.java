/*
 * Defines the render model for one creature as a fixed tree of textured boxes, identified by a
 * single static layer key. data() builds the whole tree on every call. A bare root_2 offset holds
 * a lower body, with legs and a jointed tail, and a separate upper body. The upper body carries
 * arms holding two hand-held groups, a neck with the head, horns and mane, and two wings.
 * Left-hand parts mirror the right-hand ones by negating x offsets and the last rotation value.
 * The constructor only passes its root part up; the class adds no state or pose code.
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

public class BalrogModel extends class_583<class_10042> {
    /**
     * One shared, final key for this model's layer, pairing namespace "sellara" and path
     * "balrogmodel" with the layer name "main".
     */
    public static final class_5601 LAYER = new class_5601(
            class_2960.method_60655("sellara", "balrogmodel"), "main"
    );

    /**
     * Hands the given root part to the superclass unchanged; the class keeps no reference of its
     * own and never looks up children by name.
     */
    public BalrogModel(class_630 root) {
        super(root);
    }

    // Builds the part hierarchy of the model on a 256x256 texture.
    public static class_5607 data() {
        // A fresh builder is made on each call, so each returned description is independent of
        // earlier ones.
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        // root_2 has no boxes, only a y offset of 7, so it shifts the whole body at once; all
        // offsets below are relative to their parent's pivot.
        class_5610 root_2 = root.method_32117("root_2",
                class_5606.method_32108(),
                class_5603.method_32090(0.0F, 7.0F, 0.0F));
        // The lower body pivot is at y -24 relative to root_2, so -17 overall; its 16-wide box
        // starts at x -8 and spans -8..8, centred on the pivot.
        class_5610 lowerbody = root_2.method_32117("lowerbody",
                class_5606.method_32108().method_32101(102, 77)
                        .method_32098(-8.0F, -8.0F, -2.0F, 16.0F, 10.0F, 7.0F, new class_5605(0.0f)),
                class_5603.method_32090(0.0F, -24.0F, 0.0F));
        // Thigh, shin and foot boxes stack along y at heights 14, 13 and 4. Worked height: 7 - 24
        // + 2 + 18 + 4 = 7, so the foot's far face lands on the same y as root_2's pivot.
        lowerbody.method_32117("legr", class_5606.method_32108()
                        .method_32101(0, 31).method_32098(-4.0F, -4.0F, -5.0F, 7.0F, 14.0F, 9.0F, new class_5605(0.0f))
                        .method_32101(66, 31).method_32098(-4.0F, 8.0F, -4.0F, 6.0F, 13.0F, 9.0F, new class_5605(0.0f))
                        .method_32101(186, 77).method_32098(-5.0F, 18.0F, -7.0F, 7.0F, 4.0F, 11.0F, new class_5605(0.0f)),
                class_5603.method_32090(6.0F, 2.0F, 0.0F));
        // Mirrors the right leg: the pivot x is -6 instead of 6, and box x starts shift so spans
        // flip, e.g. the thigh's -4..3 becomes -3..4.
        lowerbody.method_32117("legl", class_5606.method_32108()
                        .method_32101(33, 31).method_32098(-3.0F, -4.0F, -5.0F, 7.0F, 14.0F, 9.0F, new class_5605(0.0f))
                        .method_32101(97, 31).method_32098(-2.0F, 8.0F, -4.0F, 6.0F, 13.0F, 9.0F, new class_5605(0.0f))
                        .method_32101(0, 97).method_32098(-2.0F, 18.0F, -7.0F, 7.0F, 4.0F, 11.0F, new class_5605(0.0f)),
                class_5603.method_32090(-6.0F, 2.0F, 0.0F));
        // The tail group has no box; its pivot at z 5 sits on the lower body's back face (box from
        // z -2, depth 7).
        class_5610 tail = lowerbody.method_32117("tail",
                class_5606.method_32108(),
                class_5603.method_32090(0.0F, -2.0F, 5.0F));
        // Segments are siblings, not nested, so each one carries its own offset inside the tail
        // group and its own x tilt: about -20 degrees here, then -40, -60 and -75.
        tail.method_32117("tail1_r", class_5606.method_32108()
                        .method_32101(188, 113).method_32098(-2.0F, -3.0F, 0.0F, 4.0F, 5.0F, 5.0F, new class_5605(0.0f)),
                class_5603.method_32091(0.0F, 0.0F, 0.0F, -0.3491F, -0.0F, 0.0F));
        tail.method_32117("tail2_r", class_5606.method_32108()
                        .method_32101(207, 113).method_32098(-2.0F, -1.0F, 0.0F, 4.0F, 5.0F, 5.0F, new class_5605(0.0f)),
                class_5603.method_32091(0.0F, 2.0F, 4.0F, -0.6981F, -0.0F, 0.0F));
        // The u starts 188, 207 and 226 step by 19, which fits each 4-wide, 5-deep box's unwrapped
        // texture width of 2*(4+5)=18.
        tail.method_32117("tail3_r", class_5606.method_32108()
                        .method_32101(226, 113).method_32098(-1.5F, -2.0F, 0.0F, 3.0F, 5.0F, 5.0F, new class_5605(0.0f)),
                class_5603.method_32091(0.0F, 8.0F, 7.0F, -1.0472F, -0.0F, 0.0F));
        // A 2-wide, 4-deep box needs 2*(2+4)=12 texture columns, so starting at u 243 it ends at
        // 255, just inside the 256 width.
        tail.method_32117("tailtip_r", class_5606.method_32108()
                        .method_32101(243, 113).method_32098(-1.0F, -2.0F, 0.0F, 2.0F, 5.0F, 4.0F, new class_5605(0.0f)),
                class_5603.method_32091(0.0F, 13.0F, 10.0F, -1.309F, -0.0F, 0.0F));
        // The upper body hangs from root_2, not from the lower body, so the two halves stay
        // independent; its pivot at -32 is 8 further along y than the lower body's.
        class_5610 upperbody = root_2.method_32117("upperbody",
                class_5606.method_32108()
                        .method_32101(22, 0).method_32098(-10.0F, -16.0F, -5.0F, 20.0F, 17.0F, 11.0F, new class_5605(0.0f))
                        .method_32101(37, 97).method_32098(-8.0F, -20.0F, 5.0F, 16.0F, 10.0F, 5.0F, new class_5605(0.0f))
                        .method_32101(80, 97).method_32098(-7.0F, -1.0F, -4.0F, 14.0F, 6.0F, 8.0F, new class_5605(0.0f)),
                class_5603.method_32090(0.0F, -32.0F, 0.0F));
        // The pivot at x 12 sits just outside the chest's half-width of 10; the four boxes step
        // down y from -5, 1, 15 and 29.
        class_5610 armr = upperbody.method_32117("armr",
                class_5606.method_32108().method_32101(126, 55)
                        .method_32098(-3.0F, -5.0F, -5.0F, 9.0F, 8.0F, 11.0F, new class_5605(0.0f))
                        .method_32101(94, 0).method_32098(-1.0F, 1.0F, -4.0F, 7.0F, 16.0F, 9.0F, new class_5605(0.0f))
                        .method_32101(127, 0).method_32098(0.0F, 15.0F, -4.0F, 7.0F, 16.0F, 9.0F, new class_5605(0.0f))
                        .method_32101(128, 31).method_32098(0.0F, 29.0F, -5.0F, 8.0F, 10.0F, 11.0F, new class_5605(0.0f)),
                class_5603.method_32090(12.0F, -14.0F, 0.0F));
        // The pivot at y 34 falls inside the last arm box, which runs 29..39, so this group
        // follows the right hand; its longest box runs 24 along y, from 5 to 29.
        armr.method_32117("swordgrp", class_5606.method_32108()
                        .method_32101(117, 126).method_32098(-5.0F, 3.0F, -2.0F, 10.0F, 2.0F, 4.0F, new class_5605(0.0f))
                        .method_32101(146, 113).method_32098(-2.0F, -4.0F, -2.0F, 4.0F, 7.0F, 4.0F, new class_5605(0.0f))
                        .method_32101(179, 126).method_32098(-1.0F, -7.0F, -1.0F, 2.0F, 3.0F, 2.0F, new class_5605(0.0f))
                        .method_32101(85, 0).method_32098(-1.0F, 5.0F, -1.0F, 2.0F, 24.0F, 2.0F, new class_5605(0.0f)),
                class_5603.method_32090(4.0F, 34.0F, 0.0F));
        // Mirrors the right arm at x -12, with box x starts shifted so spans flip, e.g. the first
        // box's -3..6 becomes -6..3.
        class_5610 arml = upperbody.method_32117("arml",
                class_5606.method_32108().method_32101(167, 55)
                        .method_32098(-6.0F, -5.0F, -5.0F, 9.0F, 8.0F, 11.0F, new class_5605(0.0f))
                        .method_32101(160, 0).method_32098(-6.0F, 1.0F, -4.0F, 7.0F, 16.0F, 9.0F, new class_5605(0.0f))
                        .method_32101(193, 0).method_32098(-7.0F, 15.0F, -4.0F, 7.0F, 16.0F, 9.0F, new class_5605(0.0f))
                        .method_32101(167, 31).method_32098(-8.0F, 29.0F, -5.0F, 8.0F, 10.0F, 11.0F, new class_5605(0.0f)),
                class_5603.method_32090(-12.0F, -14.0F, 0.0F));
        // Sits at y 34 in the left hand, mirroring the right-hand group's x of 4 with -4, and has
        // its own 4x8x4 box.
        class_5610 whipgrp = arml.method_32117("whipgrp",
                class_5606.method_32108().method_32101(236, 97).method_32098(-2.0F, -4.0F, -2.0F, 4.0F, 8.0F, 4.0F, new class_5605(0.0f)),
                class_5603.method_32090(-4.0F, 34.0F, 0.0F));
        // Links are siblings. Offsets move outward (x 0, -5, -11, -18; y 2, 6, 10, 12) while the z
        // angle rises through about 25, 45, 60 and 72 degrees, so the chain curls more with each
        // link.
        whipgrp.method_32117("whip1_r", class_5606.method_32108()
                        .method_32101(0, 126).method_32098(-6.0F, 0.0F, -2.0F, 6.0F, 4.0F, 4.0F, new class_5605(0.0f)),
                class_5603.method_32091(0.0F, 2.0F, 1.0F, -0.0F, -0.0F, 0.4363F));
        // Each link's box grows from its pivot toward negative x, and link lengths rise 6, 7, 8,
        // 9.
        whipgrp.method_32117("whip2_r", class_5606.method_32108()
                        .method_32101(21, 126).method_32098(-7.0F, 0.0F, -2.0F, 7.0F, 4.0F, 4.0F, new class_5605(0.0f)),
                class_5603.method_32091(-5.0F, 6.0F, 2.0F, -0.0F, -0.0F, 0.7854F));
        whipgrp.method_32117("whip3_r", class_5606.method_32108()
                        .method_32101(44, 126).method_32098(-8.0F, -1.0F, -2.0F, 8.0F, 4.0F, 4.0F, new class_5605(0.0f)),
                class_5603.method_32091(-11.0F, 10.0F, 3.0F, -0.0F, -0.0F, 1.0472F));
        whipgrp.method_32117("whip4_r", class_5606.method_32108()
                        .method_32101(69, 126).method_32098(-9.0F, -1.0F, -2.0F, 9.0F, 4.0F, 4.0F, new class_5605(0.0f)),
                class_5603.method_32091(-18.0F, 12.0F, 4.0F, -0.0F, -0.0F, 1.2566F));
        // The neck pivot at y -15 lies near the top of the chest box, which starts at -16.
        class_5610 neck = upperbody.method_32117("neck",
                class_5606.method_32108().method_32101(149, 77)
                        .method_32098(-5.0F, -6.0F, -4.0F, 10.0F, 8.0F, 8.0F, new class_5605(0.0f)),
                class_5603.method_32090(0.0F, -15.0F, 0.0F));
        // Two of the head's boxes start at z -8 and -9, in front of the main box's front face at
        // -7.
        class_5610 head = neck.method_32117("head",
                class_5606.method_32108()
                        .method_32101(206, 31).method_32098(-7.0F, -8.0F, -7.0F, 14.0F, 10.0F, 11.0F, new class_5605(0.0f))
                        .method_32101(146, 126).method_32098(-7.0F, -6.0F, -8.0F, 14.0F, 3.0F, 2.0F, new class_5605(0.0f))
                        .method_32101(125, 97).method_32098(-6.0F, 1.0F, -7.0F, 12.0F, 5.0F, 9.0F, new class_5605(0.0f))
                        .method_32101(96, 126).method_32098(-4.0F, -3.0F, -9.0F, 8.0F, 5.0F, 2.0F, new class_5605(0.0f)),
                class_5603.method_32090(0.0F, -6.0F, -1.0F));
        // Horn groups are bare pivots at x ±6, y -7. Their segments tilt on x by 10, 18 and 25
        // degrees and on z by 18, 38 and 60 degrees, with z signs opposite on each side.
        class_5610 hornr = head.method_32117("hornr",
                class_5606.method_32108(),
                class_5603.method_32090(6.0F, -7.0F, 0.0F));
        // Segment widths shrink 4, 3, 2 while offsets climb to y -6 and then -11.
        hornr.method_32117("hornr1_r", class_5606.method_32108()
                        .method_32101(26, 113).method_32098(-1.0F, -7.0F, -2.0F, 4.0F, 7.0F, 4.0F, new class_5605(0.0f)),
                class_5603.method_32091(0.0F, 0.0F, 0.0F, 0.1745F, -0.0F, -0.3142F));
        hornr.method_32117("hornr2_r", class_5606.method_32108()
                        .method_32101(43, 113).method_32098(-1.0F, -7.0F, -2.0F, 3.0F, 7.0F, 4.0F, new class_5605(0.0f)),
                class_5603.method_32091(3.0F, -6.0F, 0.0F, 0.3142F, -0.0F, -0.6632F));
        hornr.method_32117("hornr3_r", class_5606.method_32108()
                        .method_32101(58, 113).method_32098(-1.0F, -7.0F, -2.0F, 2.0F, 7.0F, 4.0F, new class_5605(0.0f)),
                class_5603.method_32091(5.0F, -11.0F, -1.0F, 0.4363F, -0.0F, -1.0472F));
        // The x starts flip so each span mirrors its right-hand twin, e.g. -1..3 becomes -3..1.
        class_5610 hornl = head.method_32117("hornl",
                class_5606.method_32108(),
                class_5603.method_32090(-6.0F, -7.0F, 0.0F));
        hornl.method_32117("hornl1_r", class_5606.method_32108()
                        .method_32101(71, 113).method_32098(-3.0F, -7.0F, -2.0F, 4.0F, 7.0F, 4.0F, new class_5605(0.0f)),
                class_5603.method_32091(0.0F, 0.0F, 0.0F, 0.1745F, -0.0F, 0.3142F));
        hornl.method_32117("hornl2_r", class_5606.method_32108()
                        .method_32101(88, 113).method_32098(-2.0F, -7.0F, -2.0F, 3.0F, 7.0F, 4.0F, new class_5605(0.0f)),
                class_5603.method_32091(-3.0F, -6.0F, 0.0F, 0.3142F, -0.0F, 0.6632F));
        hornl.method_32117("hornl3_r", class_5606.method_32108()
                        .method_32101(103, 113).method_32098(-1.0F, -7.0F, -2.0F, 2.0F, 7.0F, 4.0F, new class_5605(0.0f)),
                class_5603.method_32091(-5.0F, -11.0F, -1.0F, 0.4363F, -0.0F, 1.0472F));
        // A bare pivot at z 4 on the head. Its seven plates tilt on x between 10 and 55 degrees;
        // each left/right pair shares its x tilt and negates its z tilt.
        class_5610 mane = head.method_32117("mane",
                class_5606.method_32108(),
                class_5603.method_32090(0.0F, -5.0F, 4.0F));
        mane.method_32117("manetop_r", class_5606.method_32108()
                        .method_32101(168, 97).method_32098(-2.0F, -9.0F, -2.0F, 4.0F, 9.0F, 4.0F, new class_5605(0.0f)),
                class_5603.method_32091(0.0F, -3.0F, -3.0F, 0.3491F, -0.0F, 0.0F));
        mane.method_32117("maner1_r", class_5606.method_32108()
                        .method_32101(185, 97).method_32098(-1.0F, -8.0F, -2.0F, 3.0F, 8.0F, 4.0F, new class_5605(0.0f)),
                class_5603.method_32091(4.0F, -1.0F, -1.0F, 0.2618F, -0.0F, -0.3491F));
        mane.method_32117("manel1_r", class_5606.method_32108()
                        .method_32101(200, 97).method_32098(-2.0F, -8.0F, -2.0F, 3.0F, 8.0F, 4.0F, new class_5605(0.0f)),
                class_5603.method_32091(-4.0F, -1.0F, -1.0F, 0.2618F, -0.0F, 0.3491F));
        // This pair sits at x ±6, wider than the first pair's ±4, with 35 degree z tilts instead
        // of 20.
        mane.method_32117("maner2_r", class_5606.method_32108()
                        .method_32101(116, 113).method_32098(-1.0F, -7.0F, -2.0F, 3.0F, 7.0F, 4.0F, new class_5605(0.0f)),
                class_5603.method_32091(6.0F, 3.0F, 1.0F, 0.1745F, -0.0F, -0.6109F));
        mane.method_32117("manel2_r", class_5606.method_32108()
                        .method_32101(131, 113).method_32098(-2.0F, -7.0F, -2.0F, 3.0F, 7.0F, 4.0F, new class_5605(0.0f)),
                class_5603.method_32091(-6.0F, 3.0F, 1.0F, 0.1745F, -0.0F, 0.6109F));
        mane.method_32117("manebackc_r", class_5606.method_32108()
                        .method_32101(215, 97).method_32098(-3.0F, -8.0F, -2.0F, 6.0F, 8.0F, 4.0F, new class_5605(0.0f)),
                class_5603.method_32091(0.0F, 0.0F, 2.0F, 0.7854F, -0.0F, 0.0F));
        // Has the steepest x tilt of the mane, about 55 degrees, at offset 6 on y and 3 on z.
        mane.method_32117("maneneck_r", class_5606.method_32108()
                        .method_32101(163, 113).method_32098(-4.0F, -6.0F, -2.0F, 8.0F, 6.0F, 4.0F, new class_5605(0.0f)),
                class_5603.method_32091(0.0F, 6.0F, 3.0F, 0.9599F, -0.0F, 0.0F));
        // Wing pivots at x ±9, z 7 lie just behind the chest box's back face at z 6 (-5 + 11).
        class_5610 wingr = upperbody.method_32117("wingr",
                class_5606.method_32108(),
                class_5603.method_32090(9.0F, -14.0F, 7.0F));
        // Bone, upper web, lower web and claw are siblings with z tilts of 30, 30, 16 and 32
        // degrees; the upper web shares the bone's 30 degrees.
        wingr.method_32117("wingboner_r", class_5606.method_32108()
                        .method_32101(0, 0).method_32098(-1.0F, -27.0F, -1.0F, 3.0F, 28.0F, 2.0F, new class_5605(0.0f)),
                class_5603.method_32091(0.0F, -1.0F, 1.0F, -0.0F, -0.0F, -0.5236F));
        // The 30x20x1 web's texture block is 2*(30+1)=62 wide and 1+20=21 tall, covering rows
        // 55..75, so the lower web starting at row 77 does not overlap it.
        wingr.method_32117("wingwebrup_r", class_5606.method_32108()
                        .method_32101(0, 55).method_32098(0.0F, -14.0F, -0.5F, 30.0F, 20.0F, 1.0F, new class_5605(0.0f)),
                class_5603.method_32091(1.0F, -14.0F, 1.0F, -0.0F, -0.0F, -0.5236F));
        wingr.method_32117("wingwebrlo_r", class_5606.method_32108()
                        .method_32101(0, 77).method_32098(0.0F, -10.0F, -0.5F, 24.0F, 18.0F, 1.0F, new class_5605(0.0f)),
                class_5603.method_32091(1.0F, -2.0F, 1.0F, -0.0F, -0.0F, -0.2793F));
        wingr.method_32117("wingclawr_r", class_5606.method_32108()
                        .method_32101(0, 113).method_32098(0.0F, -8.0F, -1.0F, 4.0F, 10.0F, 2.0F, new class_5605(0.0f)),
                class_5603.method_32091(28.0F, -26.0F, 1.0F, -0.0F, -0.0F, -0.5585F));
        // Mirrors the right wing at x -9 with every z angle negated; its webs start at x -30 and
        // -24 so they grow toward negative x.
        class_5610 wingl = upperbody.method_32117("wingl",
                class_5606.method_32108(),
                class_5603.method_32090(-9.0F, -14.0F, 7.0F));
        wingl.method_32117("wingbonel_r", class_5606.method_32108()
                        .method_32101(11, 0).method_32098(-2.0F, -27.0F, -1.0F, 3.0F, 28.0F, 2.0F, new class_5605(0.0f)),
                class_5603.method_32091(0.0F, -1.0F, 1.0F, -0.0F, -0.0F, 0.5236F));
        wingl.method_32117("wingweblup_r", class_5606.method_32108()
                        .method_32101(63, 55).method_32098(-30.0F, -14.0F, -0.5F, 30.0F, 20.0F, 1.0F, new class_5605(0.0f)),
                class_5603.method_32091(-1.0F, -14.0F, 1.0F, -0.0F, -0.0F, 0.5236F));
        wingl.method_32117("wingwebllo_r", class_5606.method_32108()
                        .method_32101(51, 77).method_32098(-24.0F, -10.0F, -0.5F, 24.0F, 18.0F, 1.0F, new class_5605(0.0f)),
                class_5603.method_32091(-1.0F, -2.0F, 1.0F, -0.0F, -0.0F, 0.2793F));
        wingl.method_32117("wingclawl_r", class_5606.method_32108()
                        .method_32101(13, 113).method_32098(-4.0F, -8.0F, -1.0F, 4.0F, 10.0F, 2.0F, new class_5605(0.0f)),
                class_5603.method_32091(-28.0F, -26.0F, 1.0F, -0.0F, -0.0F, 0.5585F));
        // Packs the tree with a 256 by 256 texture size, and every uv start plus box footprint
        // above must fit it; the right upper web, for example, needs 62 columns from u 0.
        return class_5607.method_32110(data, 256, 256);
    }
}
