// Stand-in for PacketEvents' InteractionHand.
package com.github.retrooper.packetevents.protocol.player;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
