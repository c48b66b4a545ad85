// Stand-in for the Spigot 1.16.5 API, written from the plugin's calls (see README).
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

// Paths split on '.'; "Regions." names the section Regions itself
public class MemorySection implements ConfigurationSection {

	private final Map<String, Object> map = new LinkedHashMap<>();

	@Override
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<>();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			keys.add(entry.getKey());
			if (deep && entry.getValue() instanceof MemorySection) {
				for (String key : ((MemorySection) entry.getValue()).getKeys(true)) {
					keys.add(entry.getKey() + "." + key);
				}
			}
		}
		return keys;
	}

	@Override
	public boolean contains(String path) {
		return get(path) != null;
	}

	// The section that holds the last key of the path, made on the way when create is set
	private MemorySection parent(String[] keys, boolean create) {
		MemorySection section = this;
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = section.map.get(keys[i]);
			if (!(next instanceof MemorySection)) {
				if (!create) {
					return null;
				}
				next = new MemorySection();
				section.map.put(keys[i], next);
			}
			section = (MemorySection) next;
		}
		return section;
	}

	private static String[] keys(String path) {
		List<String> keys = new ArrayList<>();
		for (String key : path.split("\\.")) {
			if (!key.isEmpty()) {
				keys.add(key);
			}
		}
		return keys.toArray(new String[0]);
	}

	@Override
	public Object get(String path) {
		String[] keys = keys(path);
		if (keys.length == 0) {
			return this;
		}
		MemorySection section = parent(keys, false);
		return section == null ? null : section.map.get(keys[keys.length - 1]);
	}

	@Override
	public void set(String path, Object value) {
		// An empty path fails here with ArrayIndexOutOfBoundsException, unlike Bukkit, which
		// throws IllegalArgumentException for it.
		String[] keys = keys(path);
		if (value == null) {
			MemorySection section = parent(keys, false);
			if (section != null) {
				section.map.remove(keys[keys.length - 1]);
			}
		} else {
			parent(keys, true).map.put(keys[keys.length - 1], value);
		}
	}

	@Override
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	@Override
	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	@Override
	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	@Override
	public List<?> getList(String path) {
		Object value = get(path);
		return value instanceof List ? (List<?>) value : null;
	}

	@Override
	public List<String> getStringList(String path) {
		List<String> strings = new ArrayList<>();
		List<?> list = getList(path);
		if (list != null) {
			for (Object value : list) {
				// Character elements are dropped here, unlike Bukkit, which also turns them into
				// strings.
				if (value instanceof String || value instanceof Number || value instanceof Boolean) {
					strings.add(String.valueOf(value));
				}
			}
		}
		return strings;
	}

	@Override
	public List<Integer> getIntegerList(String path) {
		List<Integer> integers = new ArrayList<>();
		List<?> list = getList(path);
		if (list != null) {
			for (Object value : list) {
				// Only numbers are kept here, unlike Bukkit, which also parses strings such as "5"
				// into integers and turns characters into their codes.
				if (value instanceof Number) {
					integers.add(((Number) value).intValue());
				}
			}
		}
		return integers;
	}

	@Override
	public ItemStack getItemStack(String path) {
		Object value = get(path);
		return value instanceof ItemStack ? (ItemStack) value : null;
	}

	@Override
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}
}
