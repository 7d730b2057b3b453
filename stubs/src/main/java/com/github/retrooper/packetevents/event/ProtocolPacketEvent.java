// Stand-in for PacketEvents' ProtocolPacketEvent.
package com.github.retrooper.packetevents.event;

import com.github.retrooper.packetevents.protocol.packettype.PacketTypeCommon;
import com.github.retrooper.packetevents.protocol.player.User;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;

public abstract class ProtocolPacketEvent {
    public User user;
    public Object player;
    public PacketWrapper packet;
    private boolean cancelled;

    /**
     * The type comes from the stub wrapper, not from a packet id.
     */
    public PacketTypeCommon getPacketType() { return packet.type; }

    public Object getPlayer() { return player; }

    public User getUser() { return user; }

    public PacketWrapper getLastUsedWrapper() { return packet; }

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
