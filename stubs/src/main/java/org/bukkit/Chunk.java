// Stand-in for Bukkit's Chunk.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.entity.Entity;

public class Chunk {
    final List<Entity> entities = new ArrayList<>();

    public Entity[] getEntities() { return entities.toArray(new Entity[0]); }
}
