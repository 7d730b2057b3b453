// Stand-in for Bukkit's World.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class World {
    private final String name;
    private final Map<List<Integer>, Chunk> chunks = new HashMap<>();

    public World(String name) { this.name = name; }

    public String getName() { return name; }

    /**
     * Unknown chunks start empty; none are generated.
     */
    public Chunk getChunkAt(int x, int z) { return chunks.computeIfAbsent(List.of(x, z), k -> new Chunk()); }
}
