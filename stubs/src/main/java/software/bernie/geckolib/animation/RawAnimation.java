// Stand-in for GeckoLib's raw animation builder; holds only what this mod calls.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A sequence of named animations, each looped or played once. */
public class RawAnimation {
    public record Stage(String animation, boolean loop) { }

    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() { }

    public static RawAnimation begin() { return new RawAnimation(); }

    public RawAnimation thenLoop(String animation) {
        stages.add(new Stage(animation, true));
        return this;
    }

    public RawAnimation thenPlay(String animation) {
        stages.add(new Stage(animation, false));
        return this;
    }

    public List<Stage> stages() { return Collections.unmodifiableList(stages); }
}
