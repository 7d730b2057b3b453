// Stand-in for a Paper server with PacketEvents: loads the plug-in and hands it events, packets and ticks.
package org.bukkit;

import static com.github.retrooper.packetevents.protocol.packettype.PacketType.Play.Server.*;
import static com.github.retrooper.packetevents.protocol.sound.Sounds.*;

import com.github.retrooper.packetevents.PacketEvents;
import com.github.retrooper.packetevents.event.*;
import com.github.retrooper.packetevents.protocol.entity.type.EntityTypes;
import com.github.retrooper.packetevents.protocol.packettype.*;
import com.github.retrooper.packetevents.protocol.player.*;
import com.github.retrooper.packetevents.protocol.world.chunk.Column;
import com.github.retrooper.packetevents.util.*;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;
import java.io.File;
import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File folder;
    private final Map<String, World> worlds = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
    private long currentTick;

    public Server(File folder) {
        this.folder = folder;
        PacketEvents.setAPI(new PacketEvents());
    }

    public JavaPlugin start() throws ReflectiveOperationException {
        // Loads the main class named in plugin.yml straight from the classpath, not from a plugin
        // jar.
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.get("name")));
        plugin.onEnable();
        return plugin;
    }

    public Server getPluginManager() { return this; }

    public Server getScheduler() { return this; }

    /**
     * Ignores the plugin argument and keeps listeners in registration order; Bukkit sorts handlers
     * by priority.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

    /**
     * Returns nothing, where Bukkit returns a BukkitTask that can be cancelled.
     */
    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.put(task, new long[] {currentTick + delay, period});
    }

    /**
     * Time advances only when tick is called; Bukkit's scheduler runs tasks on the server's own
     * tick loop.
     */
    public void tick() {
        currentTick++;
        tasks.forEach((task, due) -> {
            if (currentTick < due[0]) return;
            due[0] += due[1];
            task.run();
        });
    }

    public void callEvent(PlayerEvent event) throws ReflectiveOperationException {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.setAccessible(true);
                    method.invoke(listener, event);
                }
            }
        }
    }

    public Player join(String world) { return new Player(new Location(worlds.computeIfAbsent(world, World::new), 8, 64, 8)); }

    public void addEntity(Player near, Entity entity) {
        Location at = near.getLocation();
        at.getWorld().getChunkAt(at.getBlockX() >> 4, at.getBlockZ() >> 4).entities.add(entity);
    }

    public boolean packet(Player player, PacketTypeCommon type, Object... fields) {
        boolean fromClient = type instanceof PacketType.Play.Client;
        ProtocolPacketEvent event = fromClient ? new PacketReceiveEvent() : new PacketSendEvent();
        event.user = new User(player.getUniqueId());
        event.player = player;
        event.packet = new PacketWrapper(type, fields);
        for (PacketListenerAbstract listener : PacketEvents.getAPI().listeners) {
            if (fromClient) listener.onPacketReceive((PacketReceiveEvent) event);
            else listener.onPacketSend((PacketSendEvent) event);
        }
        System.out.println("  " + event.packet + (event.isCancelled() ? " dropped" : " sent"));
        return !event.isCancelled();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("server"));
        JavaPlugin plugin = server.start();
        Player player = server.join("world");
        Vector3i block = new Vector3i(8, 64, 8);
        Object[][] session = {{CHUNK_DATA, new Column(0, 0)}, {CHUNK_DATA, new Column(1, 0)},
            {SPAWN_ENTITY, 1, EntityTypes.MINECART}, {SPAWN_ENTITY, 2, EntityTypes.OAK_BOAT},
            {ENTITY_VELOCITY, 1, new Vector3d(0.02, 0, 0)}, {ENTITY_VELOCITY, 2, new Vector3d(0.4, 0, 0)},
            {ENTITY_SOUND_EFFECT, 1, ENTITY_MINECART_RIDING}, {ENTITY_SOUND_EFFECT, 2, ENTITY_BOAT_PADDLE_WATER},
            {ENTITY_SOUND_EFFECT, 2, ENTITY_BOAT_PADDLE_WATER}, {SOUND_EFFECT, ENTITY_EXPERIENCE_ORB_PICKUP, block},
            {SOUND_EFFECT, ENTITY_EXPERIENCE_ORB_PICKUP, block}, {UNLOAD_CHUNK, 1, 0}};
        for (Object[] packet : session) server.packet(player, (PacketTypeCommon) packet[0], Arrays.copyOfRange(packet, 1, packet.length));
        for (int n = 1; n <= 16; n++) {
            server.addEntity(player, new Minecart() {});
            server.addEntity(player, new Boat() {});
            server.tick();
            for (Material item : n < 15 ? new Material[0] : new Material[] {Material.MINECART, Material.OAK_BOAT}) {
                player.getInventory().setItemInMainHand(new ItemStack(item));
                System.out.println(n + " carts and boats in chunk 0,0, holding " + item + ":");
                server.packet(player, PacketType.Play.Client.PLAYER_BLOCK_PLACEMENT, InteractionHand.MAIN_HAND, block);
            }
        }
        server.packet(player, SOUND_EFFECT, ENTITY_EXPERIENCE_ORB_PICKUP, block);
        Object chunks = plugin.getClass().getMethod("getPlayerChunks").invoke(plugin);
        System.out.println("loaded chunks: " + chunks.getClass().getMethod("of", UUID.class).invoke(chunks, player.getUniqueId()));
    }
}
