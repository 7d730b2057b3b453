/*
 * Counts boat entity ids seen in outgoing spawn packets and drops them on destroy, together with a
 * flag set for boats whose last velocity was below the threshold. OutgoingPackets writes the
 * counts and flags, then reads them when it filters velocity and sound packets.
 */
package WELVANIX.PlsNoLag.net;

import com.github.retrooper.packetevents.protocol.entity.type.EntityType;
import com.github.retrooper.packetevents.protocol.entity.type.EntityTypes;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class TrackedBoats {
    /**
     * Holds both the generic boat types and the per-wood boats and rafts, so each of them, with or
     * without a chest, is tracked.
     */
    private static final Set<EntityType> BOAT_TYPES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            EntityTypes.BOAT, EntityTypes.CHEST_BOAT,
            EntityTypes.OAK_BOAT, EntityTypes.SPRUCE_BOAT, EntityTypes.BIRCH_BOAT,
            EntityTypes.JUNGLE_BOAT, EntityTypes.ACACIA_BOAT, EntityTypes.DARK_OAK_BOAT,
            EntityTypes.MANGROVE_BOAT, EntityTypes.CHERRY_BOAT, EntityTypes.PALE_OAK_BOAT,
            EntityTypes.BAMBOO_RAFT,
            EntityTypes.OAK_CHEST_BOAT, EntityTypes.SPRUCE_CHEST_BOAT,
            EntityTypes.BIRCH_CHEST_BOAT, EntityTypes.JUNGLE_CHEST_BOAT,
            EntityTypes.ACACIA_CHEST_BOAT, EntityTypes.DARK_OAK_CHEST_BOAT,
            EntityTypes.MANGROVE_CHEST_BOAT, EntityTypes.CHERRY_CHEST_BOAT,
            EntityTypes.PALE_OAK_CHEST_BOAT, EntityTypes.BAMBOO_CHEST_RAFT)));

    /**
     * Entity id to the number of spawn packets seen minus destroys. A boat spawned for two viewers
     * holds 2, falls to 1 on one destroy and is removed on the second.
     */
    private final Map<Integer, Integer> ids = new ConcurrentHashMap<>();
    /**
     * Stopped flags are held per entity id, not per viewer, so one velocity packet sets or clears
     * the flag for every client.
     */
    private final Set<Integer> stopped = ConcurrentHashMap.newKeySet();

    void spawned(int entityId, EntityType type) {
        // merge starts a new id at 1 and adds 1 for each further spawn packet with the same id.
        if (BOAT_TYPES.contains(type)) ids.merge(entityId, 1, Integer::sum);
    }

    void destroyed(int[] entityIds) {
        for (int id : entityIds) {
            // Both sets drop the id at its last destroy, so a reused entity id does not start out stopped.
            if (ids.computeIfPresent(id, (key, viewers) -> viewers > 1 ? viewers - 1 : null) == null) {
                stopped.remove(id);
            }
        }
    }

    public boolean contains(int entityId) {
        return ids.containsKey(entityId);
    }

    void markStopped(int entityId) {
        stopped.add(entityId);
    }

    void markMoving(int entityId) {
        stopped.remove(entityId);
    }

    public boolean isStopped(int entityId) {
        return stopped.contains(entityId);
    }
}
