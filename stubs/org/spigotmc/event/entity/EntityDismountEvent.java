// Stand-in for the Spigot 1.16.5 API, written from the plugin's calls (see README).
package org.spigotmc.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.entity.EntityEvent;

public class EntityDismountEvent extends EntityEvent implements Cancellable {

	public EntityDismountEvent(Entity what) {
		super(what);
	}
}
