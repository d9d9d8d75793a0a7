// Stand-in for the HolographicDisplays API: floating text lines, shown at the stand-in server's console.
package com.gmail.filoghost.holographicdisplays.api;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class Hologram {

	private final List<Hologram> owner;
	private final Location location;
	private final List<String> lines = new ArrayList<>();

	Hologram(List<Hologram> owner, Location location) {
		this.owner = owner;
		this.location = location;
		owner.add(this);
	}

	public void appendTextLine(String text) {
		lines.add(text);
		// Prints the line to server output; HolographicDisplays shows it in the world.
		Bukkit.getServer().print("[hologram " + location + "] " + text);
	}

	public void clearLines() {
		lines.clear();
	}

	public void delete() {
		owner.remove(this);
		Bukkit.getServer().print("[hologram " + location + "] deleted");
	}
}
