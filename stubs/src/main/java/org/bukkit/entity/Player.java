// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.PlayerInventory;

public class Player implements Entity {
    private final UUID id = UUID.randomUUID();
    private final PlayerInventory inventory = new PlayerInventory();
    private Location location;

    public Player(Location location) { this.location = location; }

    public UUID getUniqueId() { return id; }

    public World getWorld() { return location.getWorld(); }

    public Location getLocation() { return location; }

    public PlayerInventory getInventory() { return inventory; }

    /**
     * Fires no world-change event, unlike Bukkit; the tests call it manually.
     */
    public void teleport(Location location) { this.location = location; }
}
