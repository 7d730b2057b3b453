/*
 * Counts minecart entity ids from spawn packets and flags ones whose velocity fell under the
 * threshold. It mirrors TrackedBoats, holding only the seven minecart types.
 */
package WELVANIX.PlsNoLag.net;

import com.github.retrooper.packetevents.protocol.entity.type.EntityType;
import com.github.retrooper.packetevents.protocol.entity.type.EntityTypes;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class TrackedCarts {
    private static final Set<EntityType> CART_TYPES = Set.of(
            EntityTypes.MINECART, EntityTypes.CHEST_MINECART,
            EntityTypes.COMMAND_BLOCK_MINECART, EntityTypes.FURNACE_MINECART,
            EntityTypes.HOPPER_MINECART, EntityTypes.SPAWNER_MINECART, EntityTypes.TNT_MINECART);

    /**
     * Holds one count per spawn packet, and only removal at zero makes contains return false.
     */
    private final Map<Integer, Integer> ids = new ConcurrentHashMap<>();
    private final Set<Integer> stopped = ConcurrentHashMap.newKeySet();

    void spawned(int entityId, EntityType type) {
        if (CART_TYPES.contains(type)) ids.merge(entityId, 1, Integer::sum);
    }

    void destroyed(int[] entityIds) {
        for (int id : entityIds) {
            // An id that is not tracked gives null as well, so stopped.remove runs for it too and
            // leaves nothing behind.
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
