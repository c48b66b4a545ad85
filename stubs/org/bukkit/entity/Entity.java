// Stand-in for the Spigot 1.16.5 API, written from the plugin's calls (see README).
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {

	UUID getUniqueId();

	EntityType getType();

	Location getLocation();

	World getWorld();

	boolean isOnGround();

	boolean setPassenger(Entity passenger);

	void remove();

	String getCustomName();

	void setCustomName(String name);

	void setCustomNameVisible(boolean flag);

	void setGravity(boolean gravity);

	void setInvulnerable(boolean flag);

	void setSilent(boolean flag);
}
