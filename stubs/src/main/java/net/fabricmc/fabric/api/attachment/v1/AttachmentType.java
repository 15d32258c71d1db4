// Stand-in for the attachment type; holds only what this mod calls.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public interface AttachmentType<A> {
}
