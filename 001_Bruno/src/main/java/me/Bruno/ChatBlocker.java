/*
 * Bukkit plugin that lets a permitted sender lock server chat with /chat block and unlock it with
 * /chat unblock. While locked, chat from anyone but the locker is cancelled. The command handler
 * writes the static Lock and name fields, and the chat listener reads them. Blocking only works
 * once onEnable has registered the listener.
 */
package me.Bruno;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class ChatBlocker extends JavaPlugin implements Listener {

	public ChatBlocker instance;
	public static boolean Lock = false;
	public static String name = "";

	public static Permission chatpermission = new Permission("chatblocker.block");

	public ChatBlocker getInstance() {
		return instance;
	}

	public void onEnable() {
		instance = this;
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
	}

	public void onDisable() {
		return;
	}

	@EventHandler
	public void onChat(AsyncPlayerChatEvent event) {
		Player p = event.getPlayer();
		// The locker is matched by name ignoring case, so whoever ran /chat block can still talk.
		if (Lock == true && !(p.getName().equalsIgnoreCase(name))) {
			p.sendMessage(ChatColor.RED + "The chat is blocked!");
			event.setCancelled(true);
		}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
		if (commandLabel.equalsIgnoreCase("chat")) {
			// Operators pass even without the chatblocker.block node.
			if (sender.hasPermission(chatpermission) || sender.isOp()) {
				{
					if (args.length == 1) {
						if (args[0].equalsIgnoreCase("block")){
							// This check runs before Lock is set below, so a single block command
							// sends only one of the two messages.
							if (Lock == true) {
								sender.sendMessage(ChatColor.RED + "The chat is already blocked!");
							}
							if (Lock == false) {
								sender.sendMessage(ChatColor.GREEN	+ "Chat is blocked!");
								Lock = true;
								name = sender.getName();
							}
						}
						if (args[0].equalsIgnoreCase("unblock")) {
							if (Lock == false) {
								sender.sendMessage(ChatColor.RED	+ "The chat is already unblocked!");
							} else {
								sender.sendMessage(ChatColor.RED	+ "Chat is unlocked!");
								Lock = false;
								name = "";
							}
						}
					}
					else {				
						sender.sendMessage(ChatColor.GOLD + "Commands:");
						sender.sendMessage(ChatColor.WHITE + "/chat block"+ ChatColor.YELLOW + " To block the chat!");
						sender.sendMessage(ChatColor.WHITE+ "/chat unblock"+ ChatColor.YELLOW + " To unblock the chat!");
					}
				}
			} else {
				sender.sendMessage(ChatColor.RED+ "You dont have permission to do this!");
			}
		}
		// Returning true stops Bukkit from also printing the command's usage text.
		return true;
	}
}
