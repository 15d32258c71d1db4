// Stand-in for Fabric's event (listener list); holds only what this mod calls.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** Listeners in registration order; {@link #invoker()} calls them as the game would. */
public class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final Function<List<T>, T> combiner;

    private Event(Function<List<T>, T> combiner) {
        this.combiner = combiner;
    }

    /** An event whose invoker is built over the live listener list. */
    public static <T> Event<T> create(Function<List<T>, T> combiner) {
        return new Event<>(combiner);
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    public T invoker() {
        return combiner.apply(listeners);
    }
}
