/*
 * Drives the Balrog's looks through three GeckoLib controllers that run side by side: body motion,
 * wings and arm swing. Each controller's handler is polled and picks or stops its own track, so
 * the wing loop layers over walking or idling.
 */
package com.sellara;

import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_1937;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.manager.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.animation.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/** The Balrog - walks or idles, its wings always move, and the arm_swing track plays while it
 *  swings its arm. */
public class BalrogEntity extends class_1642 implements GeoEntity {
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("walk");
    private static final RawAnimation WINGS = RawAnimation.begin().thenLoop("wing_move");
    private static final RawAnimation SWING = RawAnimation.begin().thenPlay("arm_swing");

    /**
     * Per-instance animation state, which GeckoLib reads back through getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public BalrogEntity(class_1299<? extends class_1642> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Switches between the walk and idle loops with a 5-tick blend, based on whether GeckoLib
        // reports the entity as moving.
        controllers.add(new AnimationController<>("move", 5, state -> state.setAndContinue(
                state.isMoving() ? WALK : IDLE)));
        controllers.add(new AnimationController<>("wings", 4, state -> state.setAndContinue(WINGS)));
        // Zero transition ticks, so the swing starts at once; it plays only while field_6252 is
        // true, and the controller stops otherwise.
        controllers.add(new AnimationController<>("swing", 0, state -> this.field_6252
                ? state.setAndContinue(SWING) : PlayState.STOP));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
