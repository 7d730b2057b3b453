// Stand-in for PacketEvents' API and event manager.
package com.github.retrooper.packetevents;

import com.github.retrooper.packetevents.event.PacketListenerAbstract;
import java.util.ArrayList;
import java.util.List;

public final class PacketEvents {
    private static PacketEvents api;
    public final List<PacketListenerAbstract> listeners = new ArrayList<>();

    public static PacketEvents getAPI() { return api; }

    public static void setAPI(PacketEvents api) { PacketEvents.api = api; }

    public PacketEvents getEventManager() { return this; }

    /**
     * Keeps registration order; PacketEvents orders listeners by priority.
     */
    public void registerListener(PacketListenerAbstract listener) { listeners.add(listener); }
}
