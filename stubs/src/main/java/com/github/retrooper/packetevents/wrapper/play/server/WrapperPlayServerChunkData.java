// Stand-in for PacketEvents' chunk data packet.
package com.github.retrooper.packetevents.wrapper.play.server;

import com.github.retrooper.packetevents.event.PacketSendEvent;
import com.github.retrooper.packetevents.protocol.world.chunk.Column;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;

public class WrapperPlayServerChunkData extends PacketWrapper {
    public WrapperPlayServerChunkData(PacketSendEvent event) { super(event); }

    /**
     * Column holds only chunk coordinates here.
     */
    public Column getColumn() { return (Column) fields[0]; }
}
