// Stand-in for the Spigot 1.16.5 API, written from the plugin's calls (see README).
package org.bukkit;

public enum Material {
	AIR(true), STONE(true), CHEST(true), BARRIER(true), DIAMOND(false), EMERALD(false), GOLD_INGOT(false), PAPER(false);

	private final boolean block;

	Material(boolean block) {
		this.block = block;
	}

	public boolean isBlock() {
		return block;
	}
}
