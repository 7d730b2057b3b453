/*
 * Sets the plug-in up when the server enables it: it makes sure config.yml exists, reads one
 * Settings from it, and registers with PacketEvents an incoming listener built on the cart and
 * boat spawn guards and an outgoing listener that shares the chunk tracker, settings, sound
 * deduper and experience-sound gate. The deduper and gate are also reset by a task every tick, and
 * the cleanup listeners of the chunk tracker and gate are registered with the server.
 */
package WELVANIX.PlsNoLag;

import WELVANIX.PlsNoLag.config.Settings;
import WELVANIX.PlsNoLag.limits.BoatSpawnGuard;
import WELVANIX.PlsNoLag.limits.CartSpawnGuard;
import WELVANIX.PlsNoLag.net.IncomingPackets;
import WELVANIX.PlsNoLag.net.OutgoingPackets;
import WELVANIX.PlsNoLag.net.PlayerChunks;
import WELVANIX.PlsNoLag.net.SoundDeduper;
import WELVANIX.PlsNoLag.net.TrackedBoats;
import WELVANIX.PlsNoLag.net.TrackedCarts;
import WELVANIX.PlsNoLag.net.XpPickupSoundGate;

import com.github.retrooper.packetevents.PacketEvents;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Registers the packet listeners and their cleanup, and counts the ticks that they work in.
 */
public final class PlsNoLag extends JavaPlugin {
    /**
     * A field rather than a local, so getPlayerChunks returns the same instance given to the
     * outgoing listener and registered for cleanup.
     */
    private final PlayerChunks playerChunks = new PlayerChunks();

    @Override
    public void onEnable() {
        saveDefaultConfig();
        Settings settings = new Settings(getConfig());
        SoundDeduper soundDeduper = new SoundDeduper();
        XpPickupSoundGate xpSoundGate = new XpPickupSoundGate();

        PacketEvents.getAPI().getEventManager().registerListener(
                new IncomingPackets(new CartSpawnGuard(settings), new BoatSpawnGuard(settings)));
        PacketEvents.getAPI().getEventManager().registerListener(new OutgoingPackets(playerChunks,
                new TrackedCarts(), new TrackedBoats(), settings, soundDeduper, xpSoundGate));
        getServer().getPluginManager().registerEvents(playerChunks.cleanupListener(), this);
        getServer().getPluginManager().registerEvents(xpSoundGate.cleanupListener(), this);
        getServer().getScheduler().runTaskTimer(this, () -> {
            soundDeduper.clearTick();
            xpSoundGate.tick();
        }, 1L, 1L);
    }

    public PlayerChunks getPlayerChunks() {
        return playerChunks;
    }
}
