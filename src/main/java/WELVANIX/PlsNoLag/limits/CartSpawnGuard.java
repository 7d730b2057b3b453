package WELVANIX.PlsNoLag.limits;

import WELVANIX.PlsNoLag.config.Settings;
import WELVANIX.PlsNoLag.util.Chunks;

import org.bukkit.entity.Minecart;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Tells when a held minecart would go into a chunk that holds the most carts allowed.
 */
public final class CartSpawnGuard {
    private final Settings settings;

    public CartSpawnGuard(Settings settings) {
        this.settings = settings;
    }

    /**
     * Any item ending in MINECART counts, such as HOPPER_MINECART. The name check runs first, so
     * other items never count entities.
     */
    public boolean tooManyCarts(Player player, ItemStack held, int blockX, int blockZ) {
        return held.getType().name().endsWith("MINECART")
                && Chunks.count(player.getWorld(), blockX, blockZ, Minecart.class) >= settings.getMaxCartsPerChunk();
    }
}
