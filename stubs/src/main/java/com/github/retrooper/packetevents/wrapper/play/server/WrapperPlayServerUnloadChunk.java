// Stand-in for PacketEvents' unload chunk packet.
package com.github.retrooper.packetevents.wrapper.play.server;

import com.github.retrooper.packetevents.event.PacketSendEvent;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;

public class WrapperPlayServerUnloadChunk extends PacketWrapper {
    public WrapperPlayServerUnloadChunk(PacketSendEvent event) { super(event); }

    public int getChunkX() { return (int) fields[0]; }

    public int getChunkZ() { return (int) fields[1]; }
}
