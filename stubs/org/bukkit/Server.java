// Stand-in for the Spigot 1.16.5 API, written from the plugin's calls (see README).
package org.bukkit;

import java.util.List;
import java.util.UUID;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

/**
 * This stub declares only these methods. The Spigot Server interface declares many more.
 */
public interface Server {

	String getBukkitVersion();

	ConsoleCommandSender getConsoleSender();

	Player getPlayer(UUID id);

	Player getPlayer(String name);

	Entity getEntity(UUID uuid);

	Inventory createInventory(InventoryHolder owner, int size, String title);

	List<World> getWorlds();

	World getWorld(String name);

	World createWorld(WorldCreator creator);

	PluginCommand getPluginCommand(String name);

	PluginManager getPluginManager();

	ServicesManager getServicesManager();
}
