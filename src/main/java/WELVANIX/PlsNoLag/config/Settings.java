/*
 * Reads each value from the configuration on every call instead of caching it, so a caller sees
 * whatever the wrapped object holds at that moment.
 */
package WELVANIX.PlsNoLag.config;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * The plug-in's settings, as config.yml gives them.
 */
public final class Settings {
    private final FileConfiguration config;

    public Settings(FileConfiguration config) {
        this.config = config;
    }

    public double getCartMoveThreshold() {
        return config.getDouble("cart-move-threshold");
    }

    public double getBoatMoveThreshold() {
        return config.getDouble("boat-move-threshold");
    }

    public long getXpOrbSoundGateIntervalTicks() {
        return config.getLong("xp-orb-sound-gate-interval-ticks");
    }

    public boolean isSoundDedupePerChunkPerTick() {
        return config.getBoolean("sound-dedupe-per-chunk-per-tick");
    }

    /**
     * CartSpawnGuard refuses a cart once the chunk's count is at least this value, so with 16 a
     * chunk can reach 16 carts by hand but not 17.
     */
    public int getMaxCartsPerChunk() {
        return config.getInt("max-carts-per-chunk");
    }

    public int getMaxBoatsPerChunk() {
        return config.getInt("max-boats-per-chunk");
    }
}
