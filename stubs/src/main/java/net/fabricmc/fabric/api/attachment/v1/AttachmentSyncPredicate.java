// Stand-in for the attachment sync predicate; holds only what this mod calls.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public interface AttachmentSyncPredicate {
    static net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate all() { return null; }
    static net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate targetOnly() { return null; }
}
