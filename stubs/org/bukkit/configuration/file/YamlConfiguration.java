// Stand-in for the Spigot 1.16.5 API, written from the plugin's calls (see README).
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.MemorySection;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

// Sections are YAML maps; an ItemStack is a map tagged "==" with its type, amount, name and lore
public class YamlConfiguration extends FileConfiguration {

	private static final String ITEM = "org.bukkit.inventory.ItemStack";

	@Override
	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return getKeys(false).isEmpty() ? "" : new Yaml(options).dump(toYaml(this));
	}

	@Override
	public void loadFromString(String contents) {
		for (String key : getKeys(false)) {
			set(key, null);
		}
		Object root = new Yaml().load(contents);
		// A root that is not a map leaves the configuration empty here, unlike Bukkit, which
		// throws InvalidConfigurationException.
		if (root instanceof Map) {
			fill(this, (Map<?, ?>) root);
		}
	}

	private static void fill(MemorySection section, Map<?, ?> map) {
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			section.set(String.valueOf(entry.getKey()), fromYaml(entry.getValue()));
		}
	}

	private static Object toYaml(Object value) {
		if (value instanceof MemorySection) {
			MemorySection section = (MemorySection) value;
			Map<String, Object> map = new LinkedHashMap<>();
			for (String key : section.getKeys(false)) {
				map.put(key, toYaml(section.get(key)));
			}
			return map;
		}
		// An item is written with type, amount, name and lore side by side, unlike Bukkit, which
		// adds a data version, omits an amount of 1 and nests the rest under meta.
		if (value instanceof ItemStack) {
			ItemStack item = (ItemStack) value;
			ItemMeta meta = item.getItemMeta();
			Map<String, Object> map = new LinkedHashMap<>();
			map.put("==", ITEM);
			map.put("type", item.getType().name());
			map.put("amount", item.getAmount());
			map.put("name", meta.getDisplayName());
			map.put("lore", meta.getLore());
			return map;
		}
		if (value instanceof Object[]) {
			return toYaml(Arrays.asList((Object[]) value));
		}
		if (value instanceof List) {
			List<Object> list = new ArrayList<>();
			for (Object element : (List<?>) value) {
				list.add(toYaml(element));
			}
			return list;
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	private static Object fromYaml(Object value) {
		if (value instanceof Map && ITEM.equals(((Map<?, ?>) value).get("=="))) {
			Map<?, ?> map = (Map<?, ?>) value;
			ItemStack item = new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"));
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName((String) map.get("name"));
			meta.setLore((List<String>) map.get("lore"));
			item.setItemMeta(meta);
			return item;
		}
		if (value instanceof Map) {
			MemorySection section = new MemorySection();
			fill(section, (Map<?, ?>) value);
			return section;
		}
		if (value instanceof List) {
			List<Object> list = new ArrayList<>();
			for (Object element : (List<?>) value) {
				list.add(fromYaml(element));
			}
			return list;
		}
		return value;
	}
}
