// Stand-in for the Spigot 1.16.5 API, written from the plugin's calls (see README).
package org.bukkit.enchantments;

public abstract class Enchantment {

	public static final Enchantment DURABILITY = new Enchantment() {
	};
}
