// Stand-in for the game's living entity; holds only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

/** A living entity: health, absorption, attributes, status effects, equipment, damage and death. */
public class class_1309 extends class_1297 {
    private static final String HEALTH_BOOST = "minecraft:health_boost";
    private static final String ABSORPTION = "minecraft:absorption";

    private final Map<EntityAttribute, class_1324> attributes = new HashMap<>();
    private final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private float health;
    private float absorption;
    private boolean dead;
    private boolean gliding;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        health = method_6063();
    }

    @Override
    public void tick() {
        super.tick();
        if (!method_5805()) return;
        // Effects only count down here: poison, wither and regeneration never change health each
        // tick as they do in the game.
        for (class_1293 effect : new ArrayList<>(effects.values())) {
            if (!effect.tickDown()) removeEffect(effect.method_5579().value());
        }
        if (health > method_6063()) health = method_6063();
        if (gliding && (method_24828() || !method_63628())) gliding = false;
    }

    // --- health

    public float method_6032() { return health; }

    /** Sets health, kept between 0 and the maximum. */
    public void method_6033(float value) { health = Math.max(0, Math.min(value, method_6063())); }

    public float method_6063() { return (float) attribute(EntityAttribute.MAX_HEALTH).getValue(); }

    public void method_6025(float amount) {
        if (health > 0) method_6033(health + amount);
    }

    public float method_6067() { return absorption; }

    public void method_6073(float amount) { absorption = Math.max(0, amount); }

    public int method_6096() { return (int) Math.floor(attribute(EntityAttribute.ARMOR).getValue()); }

    @Override
    public boolean method_5805() { return super.method_5805() && health > 0; }

    public boolean isDead() { return dead; }

    // --- attributes

    public class_1324 method_5996(class_6880<EntityAttribute> attribute) { return attribute(attribute.value()); }

    /** This entity's instance of the attribute, made with the type's base value on first use. */
    public class_1324 attribute(EntityAttribute attribute) {
        return attributes.computeIfAbsent(attribute, a -> new class_1324(a,
                method_5864().defaultAttributes().getOrDefault(a, a.defaultValue())));
    }

    // --- status effects

    /** Adds the effect if none is active, or if it is stronger, or as strong and longer. */
    public boolean method_6092(class_1293 effect) {
        class_1291 type = effect.method_5579().value();
        class_1293 active = effects.get(type);
        // A replaced effect is dropped; the game keeps a weaker but longer one hidden and restores
        // it when the stronger runs out.
        if (active != null && !effect.replaces(active)) return false;
        if (active != null) onEffectRemoved(active);
        effects.put(type, effect);
        onEffectAdded(effect);
        return true;
    }

    public class_1293 method_6112(class_6880<class_1291> effect) { return effects.get(effect.value()); }

    public boolean method_6059(class_6880<class_1291> effect) { return effects.containsKey(effect.value()); }

    public boolean method_6016(class_6880<class_1291> effect) { return removeEffect(effect.value()); }

    public List<class_1293> method_6026() { return new ArrayList<>(effects.values()); }

    private boolean removeEffect(class_1291 type) {
        class_1293 removed = effects.remove(type);
        if (removed != null) onEffectRemoved(removed);
        return removed != null;
    }

    /** Health Boost adds 4 max health per level; Absorption gives 4 absorption per level. */
    private void onEffectAdded(class_1293 effect) {
        String id = effect.method_5579().value().id();
        int levels = effect.method_5578() + 1;
        if (id.equals(HEALTH_BOOST)) {
            attribute(EntityAttribute.MAX_HEALTH).method_26835(
                    new class_1322(class_2960.method_60654("minecraft:effect.health_boost"), 4.0 * levels, class_1322.class_1323.field_6328));
        } else if (id.equals(ABSORPTION)) {
            absorption = Math.max(absorption, 4.0f * levels);
        }
    }

    private void onEffectRemoved(class_1293 effect) {
        String id = effect.method_5579().value().id();
        if (id.equals(HEALTH_BOOST)) {
            attribute(EntityAttribute.MAX_HEALTH).method_6200(class_2960.method_60654("minecraft:effect.health_boost"));
            if (health > method_6063()) health = method_6063();
        } else if (id.equals(ABSORPTION)) {
            absorption = 0;
        }
    }

    // --- equipment and hands

    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }

    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }

    public class_1799 method_5998(class_1268 hand) {
        return method_6118(hand == class_1268.field_5808 ? class_1304.MAINHAND : class_1304.OFFHAND);
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        method_5673(hand == class_1268.field_5808 ? class_1304.MAINHAND : class_1304.OFFHAND, stack);
    }

    public class_1799 method_6047() { return method_6118(class_1304.MAINHAND); }

    public class_1799 method_6079() { return method_6118(class_1304.OFFHAND); }

    // --- motion

    /** Pushed away from the direction (dx, dz) by the strength, less knockback resistance. */
    public void method_6005(double strength, double dx, double dz) {
        strength *= 1 - attribute(EntityAttribute.KNOCKBACK_RESISTANCE).getValue();
        double len = Math.sqrt(dx * dx + dz * dz);
        if (strength <= 0 || len < 1.0E-5) return;
        class_243 v = method_18798();
        method_18800(v.field_1352 / 2 - dx / len * strength, method_24828() ? Math.min(0.4, v.field_1351 / 2 + strength) : v.field_1351,
                v.field_1350 / 2 - dz / len * strength);
        field_64356 = true;
    }

    /** Whether the chest piece lets this entity glide (an elytra). */
    public boolean method_63628() {
        class_1799 chest = method_6118(class_1304.CHEST);
        return !chest.method_7960() && "minecraft:elytra".equals(String.valueOf(class_7923.field_41178.method_10221(chest.method_7909())));
    }

    public boolean method_6128() { return gliding; }

    public void method_23668() { gliding = true; }

    public void stopGliding() { gliding = false; }

    // --- damage and death

    /**
     * Deals damage: ALLOW_DAMAGE may cancel it; absorption goes first, then health; AFTER_DAMAGE; at no health a
     * totem of undying in either hand saves, else ALLOW_DEATH may keep the entity alive, else it dies (AFTER_DEATH;
     * non-players are removed).
     */
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        if (!method_5805() || isInvulnerableTo(source)) return false;
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
        // Raw damage goes to absorption and health with no armor, Resistance, enchantments or hurt
        // cooldown, all of which the game applies.
        float toHealth = Math.max(0, amount - absorption);
        absorption = Math.max(0, absorption - amount);
        health = Math.max(0, health - toHealth);
        ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(this, source, amount, amount, false);
        if (health <= 0 && !dead) {
            if (useTotem()) return true;
            if (!ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(this, source, amount)) {
                if (health <= 0) health = 1;
                return true;
            }
            dead = true;
            health = 0;
            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
            // Removal is immediate here, while the game keeps a dead mob for its death animation
            // first.
            if (!(this instanceof class_1657)) method_31472();
        }
        return true;
    }

    /**
     * Every source is blocked while the flag is set; the game lets sources that bypass
     * invulnerability, such as the void or /kill, through.
     */
    protected boolean isInvulnerableTo(class_1282 source) { return isInvulnerable(); }

    private boolean useTotem() {
        // The totem here only restores 1 health; unlike the game it clears no effects, grants no
        // Regeneration, Absorption or Fire Resistance, and also saves against damage that bypasses
        // invulnerability.
        for (class_1268 hand : class_1268.values()) {
            class_1799 stack = method_5998(hand);
            if (!stack.method_7960() && stack.method_31574(class_1802.field_8288)) {
                stack.method_7934(1);
                health = 1;
                return true;
            }
        }
        return false;
    }
}
