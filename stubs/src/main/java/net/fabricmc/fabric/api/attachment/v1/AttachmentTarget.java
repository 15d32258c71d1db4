// Stand-in for the attachment holder (entities, worlds) [unnamed]; holds only what this mod calls.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public interface AttachmentTarget {
    default <A> A getAttached(net.fabricmc.fabric.api.attachment.v1.AttachmentType<A> a0) { return null; }
    default <A> A getAttachedOrElse(net.fabricmc.fabric.api.attachment.v1.AttachmentType<A> a0, A a1) { return null; }
    default <A> A removeAttached(net.fabricmc.fabric.api.attachment.v1.AttachmentType<A> a0) { return null; }
    default <A> A setAttached(net.fabricmc.fabric.api.attachment.v1.AttachmentType<A> a0, A a1) { return null; }
}
