// Stand-in for PacketEvents' Sound and Sounds.
package com.github.retrooper.packetevents.protocol.sound;

import com.github.retrooper.packetevents.resources.ResourceLocation;

/**
 * Three sounds only; PacketEvents' Sounds holds many more.
 */
public enum Sounds {
    ENTITY_EXPERIENCE_ORB_PICKUP("entity.experience_orb.pickup"),
    ENTITY_MINECART_RIDING("entity.minecart.riding"),
    ENTITY_BOAT_PADDLE_WATER("entity.boat.paddle_water");

    private final ResourceLocation soundId;

    Sounds(String key) { soundId = new ResourceLocation("minecraft", key); }

    public ResourceLocation getSoundId() { return soundId; }
}
