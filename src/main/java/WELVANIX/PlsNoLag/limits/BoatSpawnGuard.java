package WELVANIX.PlsNoLag.limits;

import WELVANIX.PlsNoLag.config.Settings;
import WELVANIX.PlsNoLag.util.Chunks;

import org.bukkit.entity.Boat;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Tells when a held boat or raft would go into a chunk that holds the most boats allowed.
 */
public final class BoatSpawnGuard {
    private final Settings settings;

    public BoatSpawnGuard(Settings settings) {
        this.settings = settings;
    }

    /**
     * Any item ending in _BOAT or _RAFT counts, chest ones included. With a limit of 16, sixteen
     * boats in the target block's chunk refuse the next.
     */
    public boolean tooManyBoats(Player player, ItemStack held, int blockX, int blockZ) {
        String item = held.getType().name();
        return (item.endsWith("_BOAT") || item.endsWith("_RAFT"))
                && Chunks.count(player.getWorld(), blockX, blockZ, Boat.class) >= settings.getMaxBoatsPerChunk();
    }
}
