// Stand-in for the Bukkit API: a command that a plug-in's plugin.yml declares.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class Command {

	public final JavaPlugin plugin;
	public final Object usage;

	public Command(JavaPlugin plugin, Object usage) {
		this.plugin = plugin;
		this.usage = usage;
	}
}
