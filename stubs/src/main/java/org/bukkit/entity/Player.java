// Stand-in for the Bukkit API: a player at the stand-in server's console. With no permissions
// plug-in, an operator has every permission and the others none.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.permissions.Permission;

public class Player extends CommandSender {

	public boolean op;
	public Location location = new Location(0, 64, 0);

	public Player(String name) {
		super(name);
	}

	public String getDisplayName() {
		return getName();
	}

	public boolean isOp() {
		return op;
	}

	public boolean hasPermission(String name) {
		return op;
	}

	public boolean hasPermission(Permission permission) {
		return op;
	}

	public Location getLocation() {
		return new Location(location.x, location.y, location.z);
	}
}
