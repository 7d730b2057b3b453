/*
 * Reports whether a player, chunk and sound id triple is being seen for the first time since the
 * last clearTick call. OutgoingPackets cancels any repeat of the triple.
 */
package WELVANIX.PlsNoLag.net;

import WELVANIX.PlsNoLag.data.ChunkPos;

import com.github.retrooper.packetevents.resources.ResourceLocation;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class SoundDeduper {
    private record Key(UUID player, ChunkPos chunk, ResourceLocation soundId) {
    }

    private final Set<Key> seenThisTick = ConcurrentHashMap.newKeySet();

    public boolean firstThisTick(UUID player, ChunkPos chunk, ResourceLocation soundId) {
        // Set.add returns false when an equal Key is already present, and record equality compares
        // all three fields.
        return seenThisTick.add(new Key(player, chunk, soundId));
    }

    public void clearTick() {
        seenThisTick.clear();
    }
}
