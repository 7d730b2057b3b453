// Stand-in for PacketEvents' PacketType.
package com.github.retrooper.packetevents.protocol.packettype;

public final class PacketType {
    public static final class Play {
        public enum Client implements PacketTypeCommon { PLAYER_BLOCK_PLACEMENT }

        public enum Server implements PacketTypeCommon {
            /**
             * Only seven; the library has more.
             */
            SPAWN_ENTITY, DESTROY_ENTITIES, ENTITY_VELOCITY, ENTITY_SOUND_EFFECT, SOUND_EFFECT, CHUNK_DATA, UNLOAD_CHUNK
        }
    }
}
