// Stand-in for PacketEvents' Vector3i.
package com.github.retrooper.packetevents.util;

public record Vector3i(int x, int y, int z) {
    public int getX() { return x; }

    public int getZ() { return z; }
}
