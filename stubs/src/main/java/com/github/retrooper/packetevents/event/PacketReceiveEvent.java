// Stand-in for PacketEvents' PacketReceiveEvent.
package com.github.retrooper.packetevents.event;

public class PacketReceiveEvent extends ProtocolPacketEvent {
}
