// Stand-in for the Spigot 1.16.5 API, written from the plugin's calls (see README).
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	String getName();

	boolean hasPermission(String name);

	boolean isOp();
}
