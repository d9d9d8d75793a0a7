// Stand-in for the Bukkit API: the colours the plug-ins use, written as Minecraft's colour codes.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
	AQUA('b'), GOLD('6'), GREEN('a'), RED('c'), WHITE('f'), YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		// Unlike Bukkit, the code letter keeps its case.
		return text.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
	}
}
