/*
 * Holds the state of one market block: only the block comes from the constructor, while the
 * inventory and the two armor stands stay null until their setters run.
 */
package dramerio.rpgmp.objects;

import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.Inventory;

public class Seller {

	private Inventory inv;
	private Block block;
	private ArmorStand tag;
	private ArmorStand ride;
	private double moneyAFK = 0.0;
	
	public Seller(Block block) {
		this.block = block;
	}

	public Inventory getInv() {
		return inv;
	}

	public void setInv(Inventory inv) {
		this.inv = inv;
	}

	public Block getBlock() {
		return block;
	}

	public void setBlock(Block block) {
		this.block = block;
	}

	public Entity getTag() {
		return tag;
	}

	public void setTag(ArmorStand tag) {
		this.tag = tag;
	}

	public Entity getRide() {
		return ride;
	}

	public void setRide(ArmorStand ride) {
		this.ride = ride;
	}

	public double getMoneyAFK() {
		return moneyAFK;
	}

	public void addMoneyAFK(double coins) {
		// Running total: starting at 0.0, adding 5.0 then 2.5 gives 7.5, and resetMoneyAFK sets it
		// back to 0.0.
		this.moneyAFK = this.moneyAFK + coins;
	}
	
	public void resetMoneyAFK(double coins) {
		this.moneyAFK = 0.0;
	}
	
}
