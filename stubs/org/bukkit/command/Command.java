// Stand-in for the Spigot 1.16.5 API, written from the plugin's calls (see README).
package org.bukkit.command;

public abstract class Command {

	private final String name;

	protected Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
