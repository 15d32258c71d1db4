// Stand-in for Fabric's attack-entity callback/event; holds only what this mod calls.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;

/** The first listener that answers other than PASS decides. */
public interface AttackEntityCallback {
    Event<AttackEntityCallback> EVENT = Event.create(ls -> (p, w, h, e, hit) -> {
        for (AttackEntityCallback l : ls) {
            class_1269 r = l.interact(p, w, h, e, hit);
            if (r != class_1269.field_5811) return r;
        }
        return class_1269.field_5811;
    });

    class_1269 interact(class_1657 player, class_1937 world, class_1268 hand, class_1297 entity, Object hitResult);
}
