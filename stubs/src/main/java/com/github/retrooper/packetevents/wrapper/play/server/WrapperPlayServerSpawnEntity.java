// Stand-in for PacketEvents' spawn entity packet.
package com.github.retrooper.packetevents.wrapper.play.server;

import com.github.retrooper.packetevents.event.PacketSendEvent;
import com.github.retrooper.packetevents.protocol.entity.type.EntityType;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;

public class WrapperPlayServerSpawnEntity extends PacketWrapper {
    public WrapperPlayServerSpawnEntity(PacketSendEvent event) { super(event); }

    public int getEntityId() { return (int) fields[0]; }

    public EntityType getEntityType() { return (EntityType) fields[1]; }
}
