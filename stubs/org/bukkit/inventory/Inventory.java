// Stand-in for the Spigot 1.16.5 API, written from the plugin's calls (see README).
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.List;

import org.bukkit.entity.HumanEntity;

public interface Inventory {

	int getSize();

	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);

	HashMap<Integer, ItemStack> addItem(ItemStack... items);

	void remove(ItemStack item);

	void clear();

	int firstEmpty();

	ItemStack[] getContents();

	ItemStack[] getStorageContents();

	void setStorageContents(ItemStack[] items);

	List<HumanEntity> getViewers();

	InventoryHolder getHolder();
}
