package me.Bruno;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class TypeFaster extends JavaPlugin implements Listener {

	Permission permission = new Permission("typefaster.answer");
	private boolean canAnswer = false;
	int qCount = 0;
	int aCount = 0;
	int answer = 0; // Predefines answer to avoid blank cases

	@Override
	public void onEnable() {
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(this, this); // Registers Events

		// Loads config.yml
		if (this.getConfig().contains("Cooldown.question") && this.getConfig().contains("Cooldown.answer")) {

			// Rewrites both values as ints and reloads, so later getInt calls read the saved
			// numbers.
			this.getConfig().set("Cooldown.question", this.getConfig().getInt("Cooldown.question"));
			this.getConfig().set("Cooldown.answer", this.getConfig().getInt("Cooldown.answer"));
			this.saveConfig();
			this.reloadConfig();

		} else {

			this.getConfig().addDefault("Cooldown.question", 30);
			this.getConfig().addDefault("Cooldown.answer", 15);
			this.getConfig().set("Cooldown.question", 30);
			this.getConfig().set("Cooldown.answer", 15);
			this.saveConfig();
			this.reloadConfig();

		}

		// Starts the countdowns from the configured cooldowns
		qCount = this.getConfig().getInt("Cooldown.question");
		aCount = this.getConfig().getInt("Cooldown.answer");

		// Starts a repeating task that runs once per second
		BukkitScheduler scheduler = this.getServer().getScheduler();
		scheduler.scheduleSyncRepeatingTask(this, new Runnable() {

			@Override
			public void run() {

				synchronized (TypeFaster.this) { // Chat answers arrive on other threads
					if (!canAnswer) { // If cant answer -> currently counting for a
										// question

						if (qCount > 1) {

							qCount--;

						} else {

							// Sets answer and broadcasts it as the qCount is over

							Random random = new Random();

							// nextInt(99999999) yields 0 to 99999998, so answers range from 1000000 to
							// 100999998, always at least seven digits.
							answer = random.nextInt(99999999) + 1000000;

							Bukkit.getServer().broadcastMessage(
									ChatColor.GOLD + "Type Fast! " + ChatColor.GREEN + answer);

							qCount = getConfig().getInt("Cooldown.question");

							canAnswer = true;

						}

					} else { // If canAnswer -> currently counting for a answer

						if (aCount > 1) {

							aCount--;

						} else {

							// Answer time is over: resets aCount and announces
							// that nobody was fast enough

							aCount = getConfig().getInt("Cooldown.answer");

							Bukkit.getServer().broadcastMessage(ChatColor.RED + "Not fast enough!");

							// Switches back to the question countdown, which was already refilled when
							// the question was asked.
							canAnswer = false;

						}
					}
				}
			}

		}, 0L, 20L); // delay = 0, period = 20 ticks (1 second)

	}

	@Override
	public void onDisable() {
	}

	@EventHandler
	public synchronized void onChat(AsyncPlayerChatEvent event) {

		String message = event.getMessage();
		Player player = event.getPlayer();
		
		if (canAnswer) { // Only accepts answers while a question is open

			try {
				// Text that is not a plain integer, or is outside int range, throws and is
				// ignored, so normal chat passes through untouched.
				Integer i = Integer.parseInt(message);

				if (i instanceof Integer) {
					if (i == answer) { // Correct answer

						if (player.hasPermission(permission) || player.isOp()) { // If has permission or is op

							// Refills the answer countdown so the next question's window starts at
							// the full configured length, not where this one stopped.
							aCount = getConfig().getInt("Cooldown.answer");
							Bukkit.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', player.getDisplayName()) + ChatColor.GREEN + " typed fast enough!");
							
							canAnswer = false;

							// Cancelling keeps the winning number out of chat after the round
							// closes.
							event.setCancelled(true);

						} else {

							// The question stays open, so another player may still answer in time.
							player.sendMessage(ChatColor.RED + "You dont have permission to type fast!");

						}
					}
				}
			} catch (NumberFormatException e) {

			}

		}
	}
}
