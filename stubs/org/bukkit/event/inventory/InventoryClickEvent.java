// Stand-in for the Spigot 1.16.5 API, written from the plugin's calls (see README).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

// Raw slots below the top inventory's size are the top's, the rest the bottom's
public class InventoryClickEvent extends InventoryEvent implements Cancellable {

	private final int rawSlot;
	private final ClickType click;

	public InventoryClickEvent(InventoryView view, int rawSlot, ClickType click) {
		super(view);
		this.rawSlot = rawSlot;
		this.click = click;
	}

	public HumanEntity getWhoClicked() {
		return transaction.getPlayer();
	}

	public int getRawSlot() {
		return rawSlot;
	}

	private boolean top() {
		return rawSlot < transaction.getTopInventory().getSize();
	}

	public int getSlot() {
		return top() ? rawSlot : rawSlot - transaction.getTopInventory().getSize();
	}

	public ItemStack getCurrentItem() {
		return (top() ? transaction.getTopInventory() : transaction.getBottomInventory()).getItem(getSlot());
	}

	public ClickType getClick() {
		return click;
	}
}
