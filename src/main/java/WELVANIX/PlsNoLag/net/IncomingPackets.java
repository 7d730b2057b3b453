/*
 * Cancels a player's block-placement packet when the cart or boat spawn guard refuses it. The item
 * in the hand named by the packet and the clicked block's X and Z go to both guards, and either
 * one returning true drops the packet before the server handles it.
 */
package WELVANIX.PlsNoLag.net;

import WELVANIX.PlsNoLag.limits.BoatSpawnGuard;
import WELVANIX.PlsNoLag.limits.CartSpawnGuard;

import com.github.retrooper.packetevents.event.PacketListenerAbstract;
import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.protocol.packettype.PacketType;
import com.github.retrooper.packetevents.protocol.player.InteractionHand;
import com.github.retrooper.packetevents.util.Vector3i;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientPlayerBlockPlacement;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public final class IncomingPackets extends PacketListenerAbstract {
    private final CartSpawnGuard cartGuard;
    private final BoatSpawnGuard boatGuard;

    public IncomingPackets(CartSpawnGuard cartGuard, BoatSpawnGuard boatGuard) {
        this.cartGuard = cartGuard;
        this.boatGuard = boatGuard;
    }

    @Override
    public void onPacketReceive(PacketReceiveEvent event) {
        // Every other incoming packet passes through untouched, and so does one whose user has no
        // Bukkit Player yet.
        if (event.getPacketType() != PacketType.Play.Client.PLAYER_BLOCK_PLACEMENT) return;
        if (!(event.getPlayer() instanceof Player player)) return;

        WrapperPlayClientPlayerBlockPlacement packet = new WrapperPlayClientPlayerBlockPlacement(event);
        // The packet names only a hand, so the item is read from the player's inventory as it is
        // on receipt.
        ItemStack held = packet.getHand() == InteractionHand.OFF_HAND
                ? player.getInventory().getItemInOffHand()
                : player.getInventory().getItemInMainHand();
        Vector3i pos = packet.getBlockPosition();

        // Because of the short-circuit, the boat guard is not asked at all when the cart guard
        // already returns true.
        if (cartGuard.tooManyCarts(player, held, pos.getX(), pos.getZ())
                || boatGuard.tooManyBoats(player, held, pos.getX(), pos.getZ())) {
            event.setCancelled(true);
        }
    }
}
