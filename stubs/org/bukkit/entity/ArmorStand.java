// Stand-in for the Spigot 1.16.5 API, written from the plugin's calls (see README).
package org.bukkit.entity;

public interface ArmorStand extends LivingEntity {

	void setVisible(boolean visible);

	void setBasePlate(boolean basePlate);

	void setSmall(boolean small);
}
