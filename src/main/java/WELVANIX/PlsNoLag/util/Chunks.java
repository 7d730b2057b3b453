/*
 * Maps block coordinates to chunks by shifting right four bits, which floors, so block 17 is in
 * chunk 1 and block -1 in chunk -1, and counts a chunk's entities that are instances of a class,
 * subclasses included.
 */
package WELVANIX.PlsNoLag.util;

import WELVANIX.PlsNoLag.data.ChunkPos;

import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * Chunk columns, and the entities in them, from chunk or block coordinates.
 */
public final class Chunks {
    private Chunks() {
    }

    public static ChunkPos of(String world, int chunkX, int chunkZ) {
        return new ChunkPos(world, chunkX, chunkZ);
    }

    public static ChunkPos of(Location location) {
        return of(location.getWorld().getName(), location.getBlockX() >> 4, location.getBlockZ() >> 4);
    }

    public static long count(World world, int blockX, int blockZ, Class<?> type) {
        return Arrays.stream(world.getChunkAt(blockX >> 4, blockZ >> 4).getEntities()).filter(type::isInstance).count();
    }
}
