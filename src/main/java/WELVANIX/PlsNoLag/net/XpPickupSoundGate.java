/*
 * Rate-limits something per player against a tick counter of its own, which only moves when tick
 * is called. allow returns true and records the tick when at least the given number of ticks have
 * passed since the last allowed call. A quit listener drops the player's record.
 */
package WELVANIX.PlsNoLag.net;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public final class XpPickupSoundGate {
    private final AtomicLong currentTick = new AtomicLong();
    private final ConcurrentHashMap<UUID, AtomicLong> lastAllowedTick = new ConcurrentHashMap<>();

    public void tick() {
        currentTick.incrementAndGet();
    }

    /**
     * With an interval of 5 and a first allow at tick 10, calls at ticks 11 to 14 return false and
     * tick 15 returns true. An interval of 0 or less always allows.
     */
    public boolean allow(UUID player, long intervalTicks) {
        long now = currentTick.get();
        // A new entry is created even for calls that end up refused, and it lasts until the player
        // quits.
        AtomicLong last = lastAllowedTick.computeIfAbsent(player, p -> new AtomicLong(Long.MIN_VALUE));
        // Long.MIN_VALUE marks "never allowed"; subtracting it would overflow
        if (last.get() == Long.MIN_VALUE || now - last.get() >= intervalTicks) {
            last.set(now);
            return true;
        }
        return false;
    }

    static final class Cleanup implements Listener {
        private final XpPickupSoundGate gate;

        Cleanup(XpPickupSoundGate gate) {
            this.gate = gate;
        }

        @EventHandler
        public void onQuit(PlayerQuitEvent e) {
            // Without this, a player who rejoins would keep the last allowed tick from their
            // previous session.
            gate.lastAllowedTick.remove(e.getPlayer().getUniqueId());
        }
    }

    public Listener cleanupListener() {
        return new Cleanup(this);
    }
}
