// Stand-in for the Spigot 1.16.5 API, written from the plugin's calls (see README).
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

public interface ConfigurationSection {

	Set<String> getKeys(boolean deep);

	boolean contains(String path);

	Object get(String path);

	void set(String path, Object value);

	String getString(String path);

	double getDouble(String path);

	boolean getBoolean(String path);

	List<?> getList(String path);

	List<String> getStringList(String path);

	List<Integer> getIntegerList(String path);

	ItemStack getItemStack(String path);

	ConfigurationSection getConfigurationSection(String path);
}
