// Stand-in for the Minecraft server, which is not rebuilt here: it loads plug-in jars, plays the
// Bukkit Server, PluginManager and BukkitScheduler, and lets players type at its console.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server implements PluginManager, BukkitScheduler {

	private final File folder;
	private final PrintStream out;
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();
	private final List<Task> tasks = new ArrayList<>();
	private final Map<String, Player> players = new HashMap<>();
	private final CommandSender console = new CommandSender("CONSOLE");
	private long ticks;
	private boolean running = true;

	private static class Task {
		final Runnable run;
		final long period;
		long next;

		Task(Runnable run, long next, long period) {
			this.run = run;
			this.next = next;
			this.period = period;
		}
	}

	/** A server whose plug-ins keep their data in folder/plugins/, printing to out. */
	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		console.op = true;
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		for (String jar : args) {
			server.load(new File(jar));
		}
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			Scanner in = new Scanner(System.in);
			while (in.hasNextLine()) {
				lines.add(in.nextLine());
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		while (server.running) {
			for (String line; server.running && (line = lines.poll()) != null;) {
				try {
					server.line(line);
				} catch (Exception e) {
					server.print("Error: " + e);
				}
			}
			if (server.running) {
				server.tick(1);
				Thread.sleep(50);
			}
		}
	}

	/** Loads a plug-in jar (or classes folder) through its plugin.yml and enables it. */
	@SuppressWarnings("unchecked")
	public void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> yml;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			yml = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File(folder, "plugins/" + yml.get("name"));
		plugins.put((String) yml.get("name"), plugin);
		if (yml.get("commands") instanceof Map) {
			((Map<String, Object>) yml.get("commands")).forEach((label, command) -> commands.put(label.toLowerCase(),
					new Command(plugin, command instanceof Map ? ((Map<?, ?>) command).get("usage") : null)));
		}
		plugin.onEnable();
	}

	/** Runs one console line: "NAME: TEXT", "op NAME", "tp NAME X Y Z", "kill NAME", "stop" or a command. */
	public void line(String line) throws Exception {
		String[] words = line.split(" ");
		if (words[0].endsWith(":")) {
			Player player = player(words[0].substring(0, words[0].length() - 1));
			String text = line.substring(words[0].length()).trim();
			if (text.startsWith("/")) {
				command(player, text.substring(1));
				return;
			}
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
			// Fired on the calling thread here, whereas Bukkit fires AsyncPlayerChatEvent for
			// player chat off the main thread.
			callEvent(event);
			if (!event.isCancelled()) {
				print("<" + player.getDisplayName() + "> " + text);
			}
			return;
		}
		switch (words[0]) {
			case "op":
				player(words[1]).op = true;
				break;
			case "tp":
				player(words[1]).location = new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
				break;
			case "kill":
				callEvent(new PlayerDeathEvent(player(words[1])));
				break;
			case "stop":
				running = false;
				for (JavaPlugin plugin : plugins.values()) {
					plugin.onDisable();
				}
				break;
			default:
				command(console, line);
		}
	}

	/** Advances the server by n ticks, running the tasks that fall due. */
	public void tick(int n) {
		for (; n > 0; n--, ticks++) {
			for (Task task : new ArrayList<>(tasks)) {
				if (task.next <= ticks) {
					task.next += task.period;
					task.run.run();
				}
			}
		}
	}

	public void print(String line) {
		out.println(line);
	}

	private Player player(String name) {
		return players.computeIfAbsent(name, Player::new);
	}

	private void command(CommandSender sender, String text) {
		String[] words = text.split(" ");
		String label = words[0].toLowerCase();
		Command command = commands.get(label);
		if (command == null) {
			sender.sendMessage("Unknown command");
		} else if (!command.plugin.onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(command.usage != null ? command.usage.toString() : "/" + label);
		}
	}

	/**
	 * Unlike Bukkit, handlers run in registration order without priorities, and a handler's
	 * exception escapes instead of being logged.
	 */
	private void callEvent(Object event) throws Exception {
		for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
			if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
				handler.getKey().invoke(handler.getValue(), event);
			}
		}
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.put(method, listener);
			}
		}
	}

	@Override
	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	@Override
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(task, ticks + delay, period));
		return tasks.size();
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	public Logger getLogger() {
		return Logger.getLogger("Minecraft");
	}

	/**
	 * Bukkit's broadcastMessage returns how many players received it; this one returns nothing.
	 */
	public void broadcastMessage(String message) {
		print("[broadcast] " + message);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	/**
	 * Unlike Bukkit, which returns false when no command matches, this prints the line first and
	 * always returns true.
	 */
	public boolean dispatchCommand(CommandSender sender, String line) {
		print("[console] " + line);
		command(sender, line);
		return true;
	}
}
