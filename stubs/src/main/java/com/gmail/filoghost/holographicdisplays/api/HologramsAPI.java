// Stand-in for the HolographicDisplays API: the holograms that each plug-in made.
package com.gmail.filoghost.holographicdisplays.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

public class HologramsAPI {

	private static final Map<Plugin, List<Hologram>> holograms = new HashMap<>();

	/**
	 * Unlike HolographicDisplays, no main-thread or null check is made here.
	 */
	public static Hologram createHologram(Plugin plugin, Location location) {
		return new Hologram(holograms.computeIfAbsent(plugin, key -> new ArrayList<>()), location);
	}

	public static Collection<Hologram> getHolograms(Plugin plugin) {
		return new ArrayList<>(holograms.getOrDefault(plugin, List.of()));
	}
}
