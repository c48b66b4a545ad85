// Stand-in for the Spigot 1.16.5 API, written from the plugin's calls (see README).
package org.bukkit.event;

public abstract class Event {

	// Kept here for the events that implement Cancellable
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
