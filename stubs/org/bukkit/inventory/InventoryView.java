// Stand-in for the Spigot 1.16.5 API, written from the plugin's calls (see README).
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public abstract class InventoryView {

	public abstract Inventory getTopInventory();

	public abstract Inventory getBottomInventory();

	public abstract HumanEntity getPlayer();

	public abstract String getTitle();

	public void close() {
		getPlayer().closeInventory();
	}
}
