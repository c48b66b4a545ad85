// Stand-in for the Spigot 1.16.5 API, written from the plugin's calls (see README).
package org.bukkit.inventory;

public enum ItemFlag {
	HIDE_ENCHANTS
}
