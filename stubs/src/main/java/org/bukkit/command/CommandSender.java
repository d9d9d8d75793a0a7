// Stand-in for the Bukkit API: whoever sends a command, a player or the console. With no
// permissions plug-in, an operator has every permission and the others none.
package org.bukkit.command;

import org.bukkit.Bukkit;
import org.bukkit.permissions.Permission;

public class CommandSender {

	private final String name;
	public boolean op;

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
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

	public void sendMessage(String message) {
		Bukkit.getServer().print("[to " + name + "] " + message);
	}
}
