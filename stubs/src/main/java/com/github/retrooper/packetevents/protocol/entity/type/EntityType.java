// Stand-in for PacketEvents' EntityType.
package com.github.retrooper.packetevents.protocol.entity.type;

public interface EntityType {
}
