// Stand-in for the Bukkit API: hands out the stand-in server that runs now.
package org.bukkit;

public final class Bukkit {

	/**
	 * Each new Server overwrites this; Bukkit refuses a second.
	 */
	static Server server;

	public static Server getServer() {
		return server;
	}
}
