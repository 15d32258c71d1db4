// Stand-in for the game's player abilities (flying flags); holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class PlayerAbilities {
    public boolean field_7477;
    public boolean field_7478;
    public boolean field_7479;
    protected PlayerAbilities() { }
}
