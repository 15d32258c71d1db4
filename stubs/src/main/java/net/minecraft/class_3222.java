// Stand-in for the game's server player; holds only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;

/**
 * A player on the server: messages received, game mode, camera, teleport, screen handler, and the player actions
 * the game's client would send (attack, use, break...), each firing the Fabric callbacks first.
 */
public class class_3222 extends class_1657 {
    /** A chat line (actionBar false) or an action-bar line received. */
    public record Message(class_2561 text, boolean actionBar) { }

    private final List<Message> messages = new ArrayList<>();
    private class_1934 gameMode = class_1934.field_9215;
    private class_1297 cameraEntity = this;
    public ServerPlayNetworkHandler field_13987;
    public class_1703 field_7512;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
        field_7512 = new class_1723(method_31548(), true, this);
    }

    @Override
    public void tick() {
        super.tick();
        if (method_5805()) tickUsing();
    }

    public class_3218 method_51469() { return (class_3218) method_73183(); }

    // --- messages

    public void method_7353(class_2561 text, boolean actionBar) { messages.add(new Message(text, actionBar)); }

    /** Every message this player was sent, in order. */
    public List<Message> messages() { return messages; }

    // --- game mode, abilities, camera

    public void method_7336(class_1934 mode) {
        gameMode = mode;
        PlayerAbilities a = method_31549();
        a.field_7477 = mode == class_1934.CREATIVE;
        a.field_7478 = mode != class_1934.field_9215;
        a.field_7479 = mode == class_1934.field_9219 || (a.field_7479 && a.field_7478);
        a.invulnerable = mode != class_1934.field_9215;
    }

    public class_1934 gameMode() { return gameMode; }

    public boolean method_7325() { return gameMode == class_1934.field_9219; }

    /** Sends the abilities to the client: nothing to send here. */
    public void method_7355() { }

    @Override
    protected boolean isInvulnerableTo(class_1282 source) {
        return super.isInvulnerableTo(source) || method_31549().invulnerable;
    }

    /** Views the world through the entity (itself to go back). */
    public void method_14224(class_1297 entity) { cameraEntity = entity == null ? this : entity; }

    public class_1297 cameraEntity() { return cameraEntity; }

    /** Moves to the position in the world, across worlds too (removed from the old one, spawned into the new). */
    public boolean method_48105(class_3218 target, double x, double y, double z, Set<?> flags, float yaw, float pitch,
            boolean resetCamera) {
        class_3218 from = method_51469();
        method_5808(x, y, z, yaw, pitch);
        if (target != from) {
            if (from != null) from.remove(this);
            target.method_8649(this);
        }
        if (resetCamera) cameraEntity = this;
        return true;
    }

    // --- player actions (the game's part)

    /** Hits the entity: AttackEntityCallback, then damage equal to the attack-damage attribute. */
    public class_1269 attack(class_1297 target) {
        // Spectators do nothing here; the game makes the target their camera.
        if (method_7325() || !method_5805()) return class_1269.field_5814;
        class_1269 result = AttackEntityCallback.EVENT.invoker().interact(this, method_73183(), class_1268.field_5808, target, null);
        if (result != class_1269.field_5811) return result;
        if (target instanceof class_1309 living) {
            // Plain attribute damage; the game also scales it by attack cooldown and adds crits
            // and enchantments.
            float damage = (float) attribute(EntityAttribute.ATTACK_DAMAGE).getValue();
            living.method_64397(method_51469(), method_51469().method_48963().method_48802(this), damage);
        }
        return class_1269.field_5812;
    }

    /** Uses the item in the hand: UseItemCallback, then the item's use. */
    public class_1269 useItem(class_1268 hand) {
        class_1269 result = UseItemCallback.EVENT.invoker().interact(this, method_73183(), hand);
        if (result != class_1269.field_5811) return result;
        class_1799 stack = method_5998(hand);
        return stack.method_7960() ? class_1269.field_5811 : stack.method_7909().method_7836(method_73183(), this, hand);
    }

    /** Breaks the block: BEFORE (false: CANCELED), else the world breaks it with drops, then AFTER. */
    public boolean breakBlock(class_2338 pos) {
        class_3218 world = method_51469();
        class_2680 state = world.method_8320(pos);
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, this, pos, state, null)) {
            PlayerBlockBreakEvents.CANCELED.invoker().onBlockBreakCanceled(world, this, pos, state, null);
            return false;
        }
        world.method_8651(pos, true, this);
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, this, pos, state, null);
        return true;
    }

    /** Right-clicks the block: UseBlockCallback's answer (nothing else happens). */
    public class_1269 useBlock(class_2338 pos) {
        class_239 hit = new class_239(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5));
        // On PASS the game goes on to the block's and the item's own use; here nothing does.
        return UseBlockCallback.EVENT.invoker().interact(this, method_73183(), class_1268.field_5808, hit);
    }

    /** Left-clicks the block: AttackBlockCallback's answer. */
    public class_1269 attackBlock(class_2338 pos) {
        return AttackBlockCallback.EVENT.invoker().interact(this, method_73183(), class_1268.field_5808, pos, null);
    }
}
