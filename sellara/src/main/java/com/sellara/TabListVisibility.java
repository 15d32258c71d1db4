package com.sellara;

import com.sellara.mixin.PlayerListS2CPacketAccessor;

import java.util.List;

import net.minecraft.class_2703;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Builds player-list packets that override a player's Tab-list "listed" flag.
 */
public final class TabListVisibility {
    private TabListVisibility() {}

    /**
     * A player-list packet for the given player whose single entry has its listed flag set to the
     * requested value; all other entry fields are copied unchanged.
     */
    public static class_2703 createListedPacket(class_3222 player, boolean listed) {
        // Starts from a packet built for the player's own current list entry, so that every field
        // except listed matches the server state.
        class_2703 packet = new class_2703(class_2703.class_5893.field_40701, player);
        PlayerListS2CPacketAccessor access = (PlayerListS2CPacketAccessor) packet;
        // The packet was built for one player, so its list has exactly one entry.
        class_2703.class_2705 e = access.sellara$getEntries().get(0);
        // The entry record is immutable, so it is rebuilt with only the listed flag swapped in.
        class_2703.class_2705 entry = new class_2703.class_2705(
                e.comp_1106(), e.comp_1107(), listed, e.comp_1109(),
                e.comp_1110(), e.comp_1111(), e.comp_3324(), e.comp_2889(), e.comp_1112());
        access.sellara$setEntries(List.of(entry));
        return packet;
    }

    /** Broadcasts the listed flip for a player to everyone's Tab list. */
    public static void broadcastListed(class_3222 player, boolean listed) {
        class_3218 world = player.method_51469();
        MinecraftServer server = world.method_8503();
        // Goes to every connected player, including the player it concerns.
        server.method_3760().method_14581(createListedPacket(player, listed));
    }
}
