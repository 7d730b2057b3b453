/*
 * Starts a stub server with the plug-in before each test, feeds it packets, ticks and player
 * events, and reads each packet's boolean to see whether the plug-in let it through. The tests
 * cover spawn limits, slow-vehicle filtering, the pickup sound gate, sound dedupe and chunk
 * tracking.
 */
package WELVANIX.PlsNoLag;

import static com.github.retrooper.packetevents.protocol.packettype.PacketType.Play.Client.PLAYER_BLOCK_PLACEMENT;
import static com.github.retrooper.packetevents.protocol.packettype.PacketType.Play.Server.*;
import static com.github.retrooper.packetevents.protocol.player.InteractionHand.*;
import static com.github.retrooper.packetevents.protocol.sound.Sounds.*;
import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.*;

import WELVANIX.PlsNoLag.data.ChunkPos;

import com.github.retrooper.packetevents.protocol.entity.type.EntityTypes;
import com.github.retrooper.packetevents.protocol.packettype.PacketTypeCommon;
import com.github.retrooper.packetevents.protocol.player.InteractionHand;
import com.github.retrooper.packetevents.protocol.world.chunk.Column;
import com.github.retrooper.packetevents.util.*;

import java.io.File;
import java.nio.file.*;
import java.util.Set;

import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class PlsNoLagTest {
    /**
     * In chunk 0,0, the chunk of the join spot where add puts entities.
     */
    static final Vector3i BLOCK = new Vector3i(8, 64, 8);
    static final Vector3d SLOW = new Vector3d(0.05, 0, 0), FAST = new Vector3d(0.1, 0, 0);
    @TempDir
    File dir;
    Server server;
    PlsNoLag plugin;
    Player player;

    /**
     * The Server constructor also installs a fresh PacketEvents API, so listeners from an earlier
     * start are gone.
     */
    @BeforeEach
    void start() throws Exception {
        server = new Server(dir);
        plugin = (PlsNoLag) server.start();
        player = server.join("world");
    }

    /**
     * Restarts in the same folder so a new plugin reads the edit; from is matched as plain text.
     */
    void config(String from, String to) throws Exception {
        Path file = dir.toPath().resolve("plugins/PlsNoLag/config.yml");
        Files.writeString(file, Files.readString(file).replace(from, to));
        start();
    }

    /**
     * False when a listener cancelled the packet.
     */
    boolean send(PacketTypeCommon type, Object... fields) {
        return server.packet(player, type, fields);
    }

    /**
     * Sets both hands; only the hand named in the packet is checked.
     */
    boolean place(Material main, Material off, InteractionHand hand) {
        player.getInventory().setItemInMainHand(new ItemStack(main));
        player.getInventory().setItemInOffHand(new ItemStack(off));
        return send(PLAYER_BLOCK_PLACEMENT, hand, BLOCK);
    }

    /**
     * Adds one instance n times; Chunks counts each list entry.
     */
    void add(int n, Entity entity) {
        for (int i = 0; i < n; i++) server.addEntity(player, entity);
    }

    /**
     * Leaves cart 1 and boat 2 idle for this player.
     */
    void idleCartAndBoat() {
        send(SPAWN_ENTITY, 1, EntityTypes.MINECART);
        send(SPAWN_ENTITY, 2, EntityTypes.OAK_BOAT);
        assertFalse(send(ENTITY_VELOCITY, 1, SLOW) || send(ENTITY_VELOCITY, 2, SLOW));
    }

    @Test
    void cartLimit() {
        // 15 carts allow a 16th; with 16 present, a cart in the used hand is refused.
        add(15, new Minecart() {});
        assertTrue(place(MINECART, AIR, MAIN_HAND));
        add(1, new Minecart() {});
        // HOPPER_MINECART ends in MINECART, so it counts.
        assertFalse(place(MINECART, AIR, MAIN_HAND) || place(STONE, HOPPER_MINECART, OFF_HAND));
        assertTrue(place(AIR, AIR, MAIN_HAND) && place(STONE, MINECART, MAIN_HAND));
        // Block x 16 is in chunk 1,0, which has no carts, so the off-hand MINECART left from the
        // last call passes.
        assertTrue(send(PLAYER_BLOCK_PLACEMENT, OFF_HAND, new Vector3i(16, 64, 8)));
    }

    @Test
    void boatLimit() {
        // Carts do not count toward the boat limit.
        add(16, new Minecart() {});
        add(15, new Boat() {});
        assertTrue(place(OAK_BOAT, AIR, MAIN_HAND));
        add(1, new Boat() {});
        assertFalse(place(OAK_BOAT, AIR, MAIN_HAND) || place(STONE, BAMBOO_CHEST_RAFT, OFF_HAND));
    }

    @Test
    void idleVehicleVelocity() {
        idleCartAndBoat();
        send(SPAWN_ENTITY, 3, EntityTypes.PIG);
        assertTrue(send(ENTITY_VELOCITY, 3, SLOW) && send(ENTITY_VELOCITY, 1, FAST) && send(ENTITY_VELOCITY, 2, FAST));
        // Another player's spawn and destroy of id 1 leave this player's tracking as it was.
        Player other = server.join("world");
        server.packet(other, SPAWN_ENTITY, 1, EntityTypes.MINECART);
        server.packet(other, DESTROY_ENTITIES, new int[] {1});
        assertFalse(send(ENTITY_VELOCITY, 1, SLOW));
        // Destroyed ids are untracked, so SLOW passes again.
        send(DESTROY_ENTITIES, new int[] {1, 2});
        assertTrue(send(ENTITY_VELOCITY, 1, SLOW) && send(ENTITY_VELOCITY, 2, SLOW));
    }

    @Test
    void stoppedVehicleSounds() {
        idleCartAndBoat();
        Object[] cart = {1, ENTITY_MINECART_RIDING}, boat = {2, ENTITY_BOAT_PADDLE_WATER};
        assertFalse(send(ENTITY_SOUND_EFFECT, cart) || send(ENTITY_SOUND_EFFECT, boat));
        send(ENTITY_VELOCITY, 1, FAST);
        send(ENTITY_VELOCITY, 2, FAST);
        assertTrue(send(ENTITY_SOUND_EFFECT, cart) && send(ENTITY_SOUND_EFFECT, boat));
    }

    @Test
    void xpPickupSoundGate() throws Exception {
        Object[] xp = {ENTITY_EXPERIENCE_ORB_PICKUP, BLOCK};
        // The first sound passes; a repeat four ticks later is dropped, and after five it passes.
        assertTrue(send(SOUND_EFFECT, xp));
        for (int i = 0; i < 4; i++) server.tick();
        assertFalse(send(SOUND_EFFECT, xp));
        assertTrue(server.packet(server.join("world"), SOUND_EFFECT, xp));
        server.tick();
        assertTrue(send(SOUND_EFFECT, xp));
        server.tick();
        // Quitting clears the gate, so a sound one tick later passes.
        server.callEvent(new PlayerQuitEvent(player));
        assertTrue(send(SOUND_EFFECT, xp));
    }

    @Test
    void soundOncePerPlayerChunkAndTick() throws Exception {
        Object[] sound = {ENTITY_MINECART_RIDING, BLOCK};
        assertTrue(send(SOUND_EFFECT, sound));
        // 127 shares BLOCK's chunk but 128 does not, so positions are read as eighths of a block:
        // 128 / 8 = 16.
        assertFalse(send(SOUND_EFFECT, ENTITY_MINECART_RIDING, new Vector3i(127, 0, 0)));
        assertTrue(send(SOUND_EFFECT, ENTITY_MINECART_RIDING, new Vector3i(128, 0, 0)));
        server.tick();
        assertTrue(send(SOUND_EFFECT, sound));
        // With dedupe off, identical sounds pass twice in one tick.
        config("tick: true", "tick: false");
        assertTrue(send(SOUND_EFFECT, sound) && send(SOUND_EFFECT, sound));
    }

    @Test
    void playerChunks() throws Exception {
        send(CHUNK_DATA, new Column(0, 0));
        send(CHUNK_DATA, new Column(1, 0));
        send(UNLOAD_CHUNK, 1, 0);
        assertEquals(Set.of(new ChunkPos("world", 0, 0)), plugin.getPlayerChunks().of(player.getUniqueId()));
        player.teleport(new Location(new World("nether"), 0, 64, 0));
        // The world change drops the old world's chunks, leaving only the nether chunk sent after
        // it.
        server.callEvent(new PlayerChangedWorldEvent(player));
        send(CHUNK_DATA, new Column(0, 0));
        assertEquals(Set.of(new ChunkPos("nether", 0, 0)), plugin.getPlayerChunks().of(player.getUniqueId()));
        server.callEvent(new PlayerQuitEvent(player));
        assertEquals(Set.of(), plugin.getPlayerChunks().of(player.getUniqueId()));
    }
}
