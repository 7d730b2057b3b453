/*
 * Watches outgoing packets to track vehicles and chunks per client and to drop some of them.
 * Entity spawn and destroy packets keep the cart and boat trackers current. Velocity packets then
 * mark each tracked vehicle as stopped or moving, and near-zero ones are cancelled. Sound packets
 * are cancelled for stopped vehicles, rate-limited for the XP pickup sound, or deduplicated per
 * chunk per tick. Chunk load and unload packets feed PlayerChunks. Vehicles must be registered by
 * a spawn packet before their velocity or sound packets can be recognised.
 */
package WELVANIX.PlsNoLag.net;

import WELVANIX.PlsNoLag.config.Settings;
import WELVANIX.PlsNoLag.data.ChunkPos;
import WELVANIX.PlsNoLag.util.Chunks;

import com.github.retrooper.packetevents.event.PacketListenerAbstract;
import com.github.retrooper.packetevents.event.PacketSendEvent;
import com.github.retrooper.packetevents.protocol.packettype.PacketType;
import com.github.retrooper.packetevents.protocol.packettype.PacketTypeCommon;
import com.github.retrooper.packetevents.protocol.sound.Sounds;
import com.github.retrooper.packetevents.resources.ResourceLocation;
import com.github.retrooper.packetevents.util.Vector3i;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerChunkData;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerDestroyEntities;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerEntitySoundEffect;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerEntityVelocity;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerSoundEffect;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerSpawnEntity;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerUnloadChunk;

import org.bukkit.entity.Player;

public final class OutgoingPackets extends PacketListenerAbstract {
    /**
     * Sound packets whose id equals this one go through the per-player XP gate.
     */
    private static final ResourceLocation XP_PICKUP_SOUND =
            Sounds.ENTITY_EXPERIENCE_ORB_PICKUP.getSoundId();

    private final PlayerChunks playerChunks;
    private final TrackedCarts carts;
    private final TrackedBoats boats;
    private final Settings settings;
    private final SoundDeduper soundDeduper;
    private final XpPickupSoundGate xpSoundGate;

    public OutgoingPackets(PlayerChunks playerChunks, TrackedCarts carts, TrackedBoats boats,
                           Settings settings, SoundDeduper soundDeduper, XpPickupSoundGate xpSoundGate) {
        this.playerChunks = playerChunks;
        this.carts = carts;
        this.boats = boats;
        this.settings = settings;
        this.soundDeduper = soundDeduper;
        this.xpSoundGate = xpSoundGate;
    }

    @Override
    public void onPacketSend(PacketSendEvent event) {
        PacketTypeCommon type = event.getPacketType();

        // Each tracker ignores types outside its own set, so handing every spawn to both is
        // harmless. Each spawn packet sent to a viewer adds one to that entity's count.
        if (type == PacketType.Play.Server.SPAWN_ENTITY) {
            WrapperPlayServerSpawnEntity spawn = new WrapperPlayServerSpawnEntity(event);
            carts.spawned(spawn.getEntityId(), spawn.getEntityType());
            boats.spawned(spawn.getEntityId(), spawn.getEntityType());
            return;
        }
        // The same id array goes to both trackers, and each one only lowers the counts of ids it
        // holds.
        if (type == PacketType.Play.Server.DESTROY_ENTITIES) {
            int[] ids = new WrapperPlayServerDestroyEntities(event).getEntityIds();
            carts.destroyed(ids);
            boats.destroyed(ids);
            return;
        }

        if (type == PacketType.Play.Server.ENTITY_VELOCITY) {
            checkVehicleVelocity(event);
            return;
        }

        if (type == PacketType.Play.Server.ENTITY_SOUND_EFFECT
                || type == PacketType.Play.Server.SOUND_EFFECT) {
            checkSound(event, type);
            return;
        }

        // Everything below needs the player's world name to build a ChunkPos, so users without a
        // Bukkit Player are skipped only from here on.
        if (!(event.getPlayer() instanceof Player player)) return;

        if (type == PacketType.Play.Server.CHUNK_DATA) {
            WrapperPlayServerChunkData chunk = new WrapperPlayServerChunkData(event);
            ChunkPos pos = Chunks.of(player.getWorld().getName(),
                    chunk.getColumn().getX(), chunk.getColumn().getZ());
            // Recorded under the receiving client's UUID, so each player gets a separate set of
            // the chunks their client holds.
            playerChunks.load(event.getUser().getUUID(), pos);
        } else if (type == PacketType.Play.Server.UNLOAD_CHUNK) {
            WrapperPlayServerUnloadChunk unload = new WrapperPlayServerUnloadChunk(event);
            ChunkPos pos = Chunks.of(player.getWorld().getName(),
                    unload.getChunkX(), unload.getChunkZ());
            playerChunks.unload(event.getUser().getUUID(), pos);
        }
    }

    /**
     * Sorts each velocity packet for a tracked cart or boat into stopped or moving. A stopped
     * vehicle's packet is cancelled, so clients stop getting near-zero velocity updates for it.
     * Entities that neither tracker holds are left alone.
     */
    private void checkVehicleVelocity(PacketSendEvent event) {
        WrapperPlayServerEntityVelocity velocity = new WrapperPlayServerEntityVelocity(event);
        int entityId = velocity.getEntityId();
        // Squared length is compared against a squared threshold, which avoids a square root and
        // gives the same order for non-negative values.
        double speedSq = velocity.getVelocity().lengthSquared();

        if (carts.contains(entityId)) {
            double threshold = settings.getCartMoveThreshold();
            // With a threshold of 0.05 the bound is 0.0025, so a velocity of (0.03, 0, 0.03) has a
            // squared length of 0.0018 and counts as stopped.
            if (speedSq < threshold * threshold) {
                carts.markStopped(entityId);
                event.setCancelled(true);
            } else {
                carts.markMoving(entityId);
            }
        } else if (boats.contains(entityId)) {
            double threshold = settings.getBoatMoveThreshold();
            if (speedSq < threshold * threshold) {
                boats.markStopped(entityId);
                event.setCancelled(true);
            } else {
                boats.markMoving(entityId);
            }
        }
    }

    /**
     * Applies three filters in order: stopped-vehicle entity sounds, the XP pickup rate gate, and
     * per-chunk per-tick dedupe. The first filter that cancels ends the method, so later filters
     * never see that packet.
     */
    private void checkSound(PacketSendEvent event, PacketTypeCommon type) {
        ResourceLocation soundId;
        ChunkPos chunk = null;
        // A null player leaves chunk null, which later turns off dedupe while the XP gate still
        // runs.
        Player player = event.getPlayer() instanceof Player p ? p : null;

        if (type == PacketType.Play.Server.ENTITY_SOUND_EFFECT) {
            WrapperPlayServerEntitySoundEffect sound =
                    new WrapperPlayServerEntitySoundEffect(event);
            int entityId = sound.getEntityId();

            // This relies on the stopped flag set by checkVehicleVelocity, so a vehicle's sounds
            // are only muted after one of its velocity packets fell under the threshold.
            if ((carts.contains(entityId) && carts.isStopped(entityId))
                    || (boats.contains(entityId) && boats.isStopped(entityId))) {
                event.setCancelled(true);
                return;
            }
            soundId = sound.getSound().getSoundId();
            // Entity sound packets carry an entity id rather than a position, so the chunk the
            // listener stands in becomes the dedupe key.
            if (player != null) chunk = Chunks.of(player.getLocation());
        } else {
            WrapperPlayServerSoundEffect sound = new WrapperPlayServerSoundEffect(event);
            soundId = sound.getSound().getSoundId();
            if (player != null) {
                Vector3i pos = sound.getEffectPosition();
                // The position is in eighths of a block, so shifting by 7 gives the chunk, e.g.
                // x = -8 gives chunk -1 and x = 136 gives chunk 1.
                chunk = Chunks.of(player.getWorld().getName(), pos.getX() >> 7, pos.getZ() >> 7);
            }
        }

        // The gate records the allowed tick before dedupe runs, so an XP sound that dedupe then
        // cancels still starts a new interval.
        if (soundId.equals(XP_PICKUP_SOUND)) {
            if (!xpSoundGate.allow(event.getUser().getUUID(),
                    settings.getXpOrbSoundGateIntervalTicks())) {
                event.setCancelled(true);
                return;
            }
        }

        // Dedupe is skipped when the setting is off or no chunk could be built.
        if (settings.isSoundDedupePerChunkPerTick() && player != null && chunk != null) {
            if (!soundDeduper.firstThisTick(event.getUser().getUUID(), chunk, soundId)) {
                event.setCancelled(true);
            }
        }
    }
}
