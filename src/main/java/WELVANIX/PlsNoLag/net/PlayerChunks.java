/*
 * Keeps, for each player UUID, the set of chunk positions their client has loaded, filled by
 * OutgoingPackets from chunk data and unload packets. Other code reads it through of. A Bukkit
 * listener returned by cleanupListener drops a player's whole set when they quit or change world.
 */
package WELVANIX.PlsNoLag.net;

import WELVANIX.PlsNoLag.data.ChunkPos;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public final class PlayerChunks {
    /**
     * Concurrent map and concurrent key sets, since updates arrive from packet handling while
     * readers call of.
     */
    private final ConcurrentHashMap<UUID, Set<ChunkPos>> loaded = new ConcurrentHashMap<>();

    void load(UUID player, ChunkPos chunk) {
        loaded.computeIfAbsent(player, p -> ConcurrentHashMap.newKeySet()).add(chunk);
    }

    void unload(UUID player, ChunkPos chunk) {
        Set<ChunkPos> chunks = loaded.get(player);
        if (chunks != null) chunks.remove(chunk);
    }

    /**
     * Returns the live set rather than a copy, so callers see later loads and unloads. A player
     * with no entry gets an immutable empty set.
     */
    public Set<ChunkPos> of(UUID player) {
        Set<ChunkPos> chunks = loaded.get(player);
        return chunks == null ? Collections.emptySet() : chunks;
    }

    static final class Cleanup implements Listener {
        private final PlayerChunks tracker;

        Cleanup(PlayerChunks tracker) {
            this.tracker = tracker;
        }

        @EventHandler
        public void onQuit(PlayerQuitEvent e) {
            tracker.loaded.remove(e.getPlayer().getUniqueId());
        }

        @EventHandler
        public void onWorldChange(PlayerChangedWorldEvent e) {
            // The whole set is dropped because its positions were built from the previous world's
            // name. Chunk data for the new world then starts a new set.
            tracker.loaded.remove(e.getPlayer().getUniqueId());
        }
    }

    public Listener cleanupListener() {
        return new Cleanup(this);
    }
}
