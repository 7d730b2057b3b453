// Stand-in for Bukkit's Material.
package org.bukkit;

public enum Material { AIR, STONE, MINECART, HOPPER_MINECART, OAK_BOAT, BAMBOO_CHEST_RAFT }
