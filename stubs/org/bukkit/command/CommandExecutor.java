// Stand-in for the Spigot 1.16.5 API, written from the plugin's calls (see README).
package org.bukkit.command;

public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
