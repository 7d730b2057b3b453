// Stand-in for PacketEvents' ResourceLocation.
package com.github.retrooper.packetevents.resources;

public record ResourceLocation(String namespace, String key) {
}
