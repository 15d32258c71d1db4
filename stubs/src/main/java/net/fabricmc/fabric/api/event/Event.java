// Stand-in for the event (listener list) [unnamed]; holds only what this mod calls.
package net.fabricmc.fabric.api.event;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public abstract class Event<T> {
    public void register(T a0) {  }
    protected Event() { }
}
