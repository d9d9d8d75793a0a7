// Stand-in for the Bukkit API: a player at the stand-in server's console.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

	public Location location = new Location(0, 64, 0);

	public Player(String name) {
		super(name);
	}

	public String getDisplayName() {
		return getName();
	}

	public Location getLocation() {
		return new Location(location.x, location.y, location.z);
	}
}
