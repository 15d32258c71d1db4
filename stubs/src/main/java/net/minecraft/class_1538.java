// Stand-in for the game's lightning bolt entity; holds only what this mod calls.
package net.minecraft;

/** A lightning bolt: on its first tick living entities within 3 blocks take 5 lightning damage and catch fire; gone after 20 ticks. */
public class class_1538 extends class_1297 {
    private class_3222 channeler;

    protected class_1538(class_1299<? extends class_1538> type, class_1937 world) {
        super(type, world);
    }

    public void method_6961(class_3222 channeler) { this.channeler = channeler; }

    public class_3222 channeler() { return channeler; }

    @Override
    public void tick() {
        super.tick();
        if (age == 1 && method_73183() instanceof class_3218 world) {
            double x = method_23317(), y = method_23318(), z = method_23321();
            class_238 box = new class_238(x - 3, y - 3, z - 3, x + 3, y + 6, z + 3);
            for (class_1309 hit : world.method_8390(class_1309.class, box, e -> true)) {
                // Damages and ignites directly; unlike the game, struck mobs never transform.
                hit.method_5639(8);
                hit.method_64397(world, world.method_48963().lightning(), 5);
            }
        }
        if (age >= 20) method_31472();
    }
}
