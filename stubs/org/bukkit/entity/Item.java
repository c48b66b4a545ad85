// Stand-in for the Spigot 1.16.5 API, written from the plugin's calls (see README).
package org.bukkit.entity;

public interface Item extends Entity {
}
