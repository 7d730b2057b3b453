// Stand-in for PacketEvents' PacketWrapper.
package com.github.retrooper.packetevents.wrapper;

import com.github.retrooper.packetevents.event.ProtocolPacketEvent;
import com.github.retrooper.packetevents.protocol.packettype.PacketTypeCommon;
import java.util.Arrays;

public class PacketWrapper {
    public final PacketTypeCommon type;
    protected final Object[] fields;

    public PacketWrapper(PacketTypeCommon type, Object... fields) {
        this.type = type;
        this.fields = fields;
    }

    /**
     * Shares the event wrapper's fields; nothing is decoded from bytes.
     */
    protected PacketWrapper(ProtocolPacketEvent event) { this(event.getPacketType(), event.getLastUsedWrapper().fields); }

    @Override
    public String toString() { return type + Arrays.deepToString(fields); }
}
