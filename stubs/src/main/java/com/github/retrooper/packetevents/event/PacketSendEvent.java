// Stand-in for PacketEvents' PacketSendEvent.
package com.github.retrooper.packetevents.event;

public class PacketSendEvent extends ProtocolPacketEvent {
}
