// Stand-in for PacketEvents' Vector3d.
package com.github.retrooper.packetevents.util;

public record Vector3d(double x, double y, double z) {
    public double lengthSquared() { return x * x + y * y + z * z; }
}
