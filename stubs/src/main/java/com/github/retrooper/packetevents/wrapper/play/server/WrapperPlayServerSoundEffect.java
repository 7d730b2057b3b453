// Stand-in for PacketEvents' positioned sound packet.
package com.github.retrooper.packetevents.wrapper.play.server;

import com.github.retrooper.packetevents.event.PacketSendEvent;
import com.github.retrooper.packetevents.protocol.sound.Sounds;
import com.github.retrooper.packetevents.util.Vector3i;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;

public class WrapperPlayServerSoundEffect extends PacketWrapper {
    public WrapperPlayServerSoundEffect(PacketSendEvent event) { super(event); }

    /**
     * Returns the Sounds enum; PacketEvents returns a Sound.
     */
    public Sounds getSound() { return (Sounds) fields[0]; }

    public Vector3i getEffectPosition() { return (Vector3i) fields[1]; }
}
