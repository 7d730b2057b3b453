// Stand-in for PacketEvents' entity velocity packet.
package com.github.retrooper.packetevents.wrapper.play.server;

import com.github.retrooper.packetevents.event.PacketSendEvent;
import com.github.retrooper.packetevents.util.Vector3d;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;

public class WrapperPlayServerEntityVelocity extends PacketWrapper {
    public WrapperPlayServerEntityVelocity(PacketSendEvent event) { super(event); }

    public int getEntityId() { return (int) fields[0]; }

    public Vector3d getVelocity() { return (Vector3d) fields[1]; }
}
