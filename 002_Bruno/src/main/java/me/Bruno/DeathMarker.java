/*
 * Marks where players die with floating text and clears those markers on a timer and at shutdown.
 * Enabling registers the plugin as its own event listener, reads the cleanup interval in seconds
 * from the config key Cooldown.remove (60 if absent), and schedules a once-per-second countdown.
 * The death handler adds each new hologram to a shared list. The countdown and onDisable delete
 * only holograms that are in that list and remove them from it.
 */
package me.Bruno;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class DeathMarker extends JavaPlugin implements Listener {
    /**
     * The death handler adds to this list, and the cleanup code deletes and removes only holograms
     * found in it.
     */
    public ArrayList<Hologram> holograms = new ArrayList<>();
    /**
     * Seconds left before the next cleanup, loaded from Cooldown.remove and reset to that value
     * after each cleanup.
     */
    private int Cooldown = 0;

    public HologramsAPI getHologram() {
        Plugin plugin = this.getServer().getPluginManager().getPlugin("HolographicDisplays");
        if (plugin instanceof HologramsAPI) {
            return (HologramsAPI) plugin;
        }
        return null;
    }

    public void onEnable() {
        this.getServer().getPluginManager().registerEvents(this, this);
        // When the key is absent, the default 60 is added with copyDefaults(true), so the later
        // saveConfig writes it to the file.
        if (this.getConfig().get("Cooldown.remove") == null) {
            this.getConfig().addDefault("Cooldown.remove", 60);
            this.getConfig().options().copyDefaults(true);
        } else {
            this.getConfig().set("Cooldown.remove", this.getConfig().getInt("Cooldown.remove"));
            this.getConfig().options().copyDefaults(false);
        }
        final BukkitScheduler scheduler = this.getServer().getScheduler();
        // With the default 60, the first run at delay 0 takes the counter to 59, and it reaches 0
        // on the 60th run, 59 seconds later.
        this.Cooldown = this.getConfig().getInt("Cooldown.remove");
        // Ticks once per second; when the countdown runs out, removes the death markers and restarts it
        scheduler.scheduleSyncRepeatingTask(this, new Runnable() {

            @Override
            public void run() {
                if (DeathMarker.this.getConfig().get("Cooldown.remove") != null) {
                    if (DeathMarker.this.Cooldown > 0) {
                        --DeathMarker.this.Cooldown;
                    }
                    // A configured value of 0 or less keeps the counter at or below zero, so
                    // cleanup runs every second.
                    if (DeathMarker.this.Cooldown <= 0) {
                        if (!HologramsAPI.getHolograms(DeathMarker.this).isEmpty()) {
                            for (Hologram en : HologramsAPI.getHolograms(DeathMarker.this)) {
                                if (!DeathMarker.this.holograms.contains(en)) continue;
                                en.clearLines();
                                en.delete();
                                DeathMarker.this.holograms.remove(en);
                            }
                            DeathMarker.this.Cooldown = DeathMarker.this.getConfig().getInt("Cooldown.remove");
                        }
                        // The counter restarts even when this plugin owns no holograms.
                        DeathMarker.this.Cooldown = DeathMarker.this.getConfig().getInt("Cooldown.remove");
                    }
                }
            }
        }, 0L, 20L);
        // Saving writes any copied default to disk, and reloading reads the file back into memory.
        this.saveConfig();
        this.reloadConfig();
    }

    public void onDisable() {
        if (!HologramsAPI.getHolograms(this).isEmpty()) {
            for (Hologram en : HologramsAPI.getHolograms(this)) {
                if (!this.holograms.contains(en)) continue;
                en.clearLines();
                en.delete();
                this.holograms.remove(en);
            }
        }
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent evt) {
        Player player = evt.getEntity();
        // The marker is placed two blocks above the player's location at death.
        Hologram hologram = HologramsAPI.createHologram(this, player.getLocation().add(0.0, 2.0, 0.0));
        // Any '&' colour codes in the display name become colours, and the suffix is red.
        hologram.appendTextLine(ChatColor.translateAlternateColorCodes('&', player.getDisplayName()) + ChatColor.RED + " died here!");
        this.holograms.add(hologram);
    }
}
