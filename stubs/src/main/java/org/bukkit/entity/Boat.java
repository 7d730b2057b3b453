// Stand-in for Bukkit's Boat, rafts included.
package org.bukkit.entity;

public interface Boat extends Entity {
}
