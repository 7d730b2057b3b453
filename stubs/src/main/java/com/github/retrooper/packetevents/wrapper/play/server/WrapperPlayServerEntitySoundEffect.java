// Stand-in for PacketEvents' entity sound packet.
package com.github.retrooper.packetevents.wrapper.play.server;

import com.github.retrooper.packetevents.event.PacketSendEvent;
import com.github.retrooper.packetevents.protocol.sound.Sounds;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;

public class WrapperPlayServerEntitySoundEffect extends PacketWrapper {
    public WrapperPlayServerEntitySoundEffect(PacketSendEvent event) { super(event); }

    public int getEntityId() { return (int) fields[0]; }

    /**
     * Returns the Sounds enum; PacketEvents returns a Sound.
     */
    public Sounds getSound() { return (Sounds) fields[1]; }
}
