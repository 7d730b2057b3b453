// Stand-in for PacketEvents' destroy entities packet.
package com.github.retrooper.packetevents.wrapper.play.server;

import com.github.retrooper.packetevents.event.PacketSendEvent;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;

public class WrapperPlayServerDestroyEntities extends PacketWrapper {
    public WrapperPlayServerDestroyEntities(PacketSendEvent event) { super(event); }

    public int[] getEntityIds() { return (int[]) fields[0]; }
}
