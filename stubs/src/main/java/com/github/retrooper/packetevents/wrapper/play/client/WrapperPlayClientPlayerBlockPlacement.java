// Stand-in for PacketEvents' block placement packet.
package com.github.retrooper.packetevents.wrapper.play.client;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.protocol.player.InteractionHand;
import com.github.retrooper.packetevents.util.Vector3i;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;

public class WrapperPlayClientPlayerBlockPlacement extends PacketWrapper {
    public WrapperPlayClientPlayerBlockPlacement(PacketReceiveEvent event) { super(event); }

    /**
     * Reads the argument order as given; PacketEvents decodes the packet buffer.
     */
    public InteractionHand getHand() { return (InteractionHand) fields[0]; }

    public Vector3i getBlockPosition() { return (Vector3i) fields[1]; }
}
