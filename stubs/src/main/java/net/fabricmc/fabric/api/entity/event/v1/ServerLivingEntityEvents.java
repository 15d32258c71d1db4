// Stand-in for Fabric's living damage/death events; holds only what this mod calls.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1282;
import net.minecraft.class_1309;

public final class ServerLivingEntityEvents {
    /** False from any listener cancels the damage. */
    public static final Event<AllowDamage> ALLOW_DAMAGE = Event.create(ls -> (e, s, a) -> {
        for (AllowDamage l : ls) if (!l.allowDamage(e, s, a)) return false;
        return true;
    });
    public static final Event<AfterDamage> AFTER_DAMAGE = Event.create(ls -> (e, s, b, t, bl) -> ls.forEach(l -> l.afterDamage(e, s, b, t, bl)));
    /** False from any listener keeps the entity alive. */
    public static final Event<AllowDeath> ALLOW_DEATH = Event.create(ls -> (e, s, a) -> {
        for (AllowDeath l : ls) if (!l.allowDeath(e, s, a)) return false;
        return true;
    });
    public static final Event<AfterDeath> AFTER_DEATH = Event.create(ls -> (e, s) -> ls.forEach(l -> l.afterDeath(e, s)));

    private ServerLivingEntityEvents() { }

    public interface AfterDamage {
        void afterDamage(class_1309 entity, class_1282 source, float baseDamageTaken, float damageTaken, boolean blocked);
    }

    public interface AfterDeath {
        void afterDeath(class_1309 entity, class_1282 source);
    }

    public interface AllowDamage {
        boolean allowDamage(class_1309 entity, class_1282 source, float amount);
    }

    public interface AllowDeath {
        boolean allowDeath(class_1309 entity, class_1282 source, float amount);
    }
}
