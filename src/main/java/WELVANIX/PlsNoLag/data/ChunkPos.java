package WELVANIX.PlsNoLag.data;

/**
 * A chunk column: its world's name and chunk x and z.
 */
public record ChunkPos(String world, int x, int z) {
}
