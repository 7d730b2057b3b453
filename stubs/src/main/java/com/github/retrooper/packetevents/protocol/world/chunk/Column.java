// Stand-in for PacketEvents' Column.
package com.github.retrooper.packetevents.protocol.world.chunk;

public record Column(int x, int z) {
    public int getX() { return x; }

    public int getZ() { return z; }
}
