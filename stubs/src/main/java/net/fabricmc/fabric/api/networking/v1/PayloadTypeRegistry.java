// Stand-in for Fabric's payload type registry; holds only what this mod calls.
package net.fabricmc.fabric.api.networking.v1;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** The codec of every payload type, one registry per direction. */
public final class PayloadTypeRegistry<B> {
    private static final PayloadTypeRegistry<class_9129> PLAY_C2S = new PayloadTypeRegistry<>("play C2S");
    private static final PayloadTypeRegistry<class_9129> PLAY_S2C = new PayloadTypeRegistry<>("play S2C");

    private final String direction;
    private final Map<class_8710.class_9154<?>, class_9139<?, ?>> codecs = new LinkedHashMap<>();

    private PayloadTypeRegistry(String direction) {
        this.direction = direction;
    }

    public static PayloadTypeRegistry<class_9129> playC2S() {
        return PLAY_C2S;
    }

    public static PayloadTypeRegistry<class_9129> playS2C() {
        return PLAY_S2C;
    }

    public <T extends class_8710> class_9139<? super B, T> register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        if (codecs.containsKey(id)) throw new IllegalArgumentException("Packet type " + id + " is already registered in " + direction);
        codecs.put(id, codec);
        return codec;
    }

    /** Harness: the payload ids registered in this direction, in registration order. */
    public List<class_8710.class_9154<?>> types() {
        return List.copyOf(codecs.keySet());
    }

    /**
     * Harness: what the other side receives — the payload encoded with the codec registered for its id and
     * decoded back. An unregistered id is an IllegalArgumentException; bytes left unread are an error.
     */
    @SuppressWarnings("unchecked")
    public class_8710 transmit(class_8710 payload) {
        class_9139<class_9129, class_8710> codec = (class_9139<class_9129, class_8710>) codecs.get(payload.method_56479());
        if (codec == null) throw new IllegalArgumentException("Payload " + payload.method_56479() + " is not registered in " + direction);
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        class_8710 decoded = codec.decode(buf);
        if (buf.readableBytes() != 0) {
            throw new IllegalStateException(buf.readableBytes() + " bytes left after reading payload " + payload.method_56479());
        }
        return decoded;
    }
}
