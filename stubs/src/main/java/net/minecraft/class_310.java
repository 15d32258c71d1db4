// Stand-in for the game's client (game instance); holds only what this mod calls.
package net.minecraft;

import java.util.Map;
import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;

/** The one client of this process: its view of the player, options, window, open screen. */
public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public final GameOptions field_1690 = new GameOptions();
    /** The local player, or null before connecting. */
    public class_746 field_1724;
    public final TextRenderer field_1772 = new TextRenderer();
    private final Window window = new Window();
    private class_437 screen;
    private class_3222 serverPlayer;

    private class_310() { }

    public static class_310 method_1551() { return INSTANCE; }

    /** Runs the task on the client thread: here, at once. */
    public void execute(Runnable task) {
        // Runs at once on the caller's thread; the game queues tasks sent from other threads.
        task.run();
    }

    /** Opens the screen (sized to the window), or closes the open one with null. */
    public void method_1507(class_437 screen) {
        // The old screen gets no removal callback here, unlike the game.
        this.screen = screen;
        if (screen != null) screen.init(window.method_4486(), window.method_4502());
    }

    public Window method_22683() { return window; }

    /** Harness: joins as that server player; the local player gets its UUID, name and world. */
    public void connect(class_3222 serverPlayer) {
        this.serverPlayer = serverPlayer;
        field_1724 = new class_746(serverPlayer);
        ClientPlayNetworking.connectedPlayer = serverPlayer;
        syncClient();
    }

    /** Harness: leaves the world. */
    public void disconnect() {
        serverPlayer = null;
        field_1724 = null;
        screen = null;
        ClientPlayNetworking.connectedPlayer = null;
    }

    /** Harness (the server's tick calls it): copies the synced attachments and the position of the player.
     *  Sneaking is the client's own: set it on field_1724. */
    public static void syncClient() {
        class_3222 from = INSTANCE.serverPlayer;
        class_746 to = INSTANCE.field_1724;
        if (from == null || to == null) return;
        Map<AttachmentType<?>, Object> source = from.attachmentMap();
        Map<AttachmentType<?>, Object> target = to.attachmentMap();
        for (AttachmentType<?> type : AttachmentRegistry.types()) {
            AttachmentSyncPredicate sync = type.syncPredicate();
            if (sync == null || !sync.test(from, from)) continue;
            Object value = source.get(type);
            if (value == null) target.remove(type);
            else target.put(type, value);
        }
        to.method_5808(from.method_23317(), from.method_23318(), from.method_23321(), from.method_36454(), from.method_36455());
    }

    /** Harness: the open screen, or null. */
    public class_437 currentScreen() { return screen; }

    /** Harness: one client tick. */
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Harness: one press of a key (a GLFW key code), counted on every binding of that key. */
    public void pressKey(int glfwKey) {
        for (class_304 binding : KeyBindingHelper.registered()) {
            if (binding.keyCode() == glfwKey) binding.press();
        }
    }

    /** Harness: draws every HUD element, in order, into a fresh context. */
    public class_332 renderHud() {
        class_332 context = new class_332();
        RenderTickCounter counter = new RenderTickCounter();
        for (HudElement element : HudElementRegistry.elements().values()) element.render(context, counter);
        return context;
    }
}
