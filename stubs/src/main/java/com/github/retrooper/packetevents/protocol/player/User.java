// Stand-in for PacketEvents' User.
package com.github.retrooper.packetevents.protocol.player;

import java.util.UUID;

public record User(UUID uuid) {
    public UUID getUUID() { return uuid; }
}
