// Stand-in server (see README): an item's meta, the part of a 1.16 server's item that the API's ItemMeta describes.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;

public class Meta implements ItemMeta {

	private String nombre = "";
	private List<String> lore;
	private final Map<Enchantment, Integer> encantamientos = new HashMap<>();
	private final Set<ItemFlag> banderas = EnumSet.noneOf(ItemFlag.class);

	@Override
	public String getDisplayName() {
		return nombre;
	}

	@Override
	public void setDisplayName(String nombre) {
		this.nombre = nombre == null ? "" : nombre;
	}

	@Override
	public boolean hasLore() {
		return lore != null;
	}

	@Override
	public List<String> getLore() {
		return lore == null ? null : new ArrayList<>(lore);
	}

	@Override
	public void setLore(List<String> lore) {
		this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
	}

	@Override
	public boolean hasEnchants() {
		return !encantamientos.isEmpty();
	}

	@Override
	public boolean addEnchant(Enchantment encantamiento, int nivel, boolean sinLimite) {
		// The level is stored whatever sinLimite says, unlike a Spigot server, which refuses a
		// level outside the enchantment's range unless that flag is set, and then returns false.
		return !Integer.valueOf(nivel).equals(encantamientos.put(encantamiento, nivel));
	}

	@Override
	public void addItemFlags(ItemFlag... flags) {
		Collections.addAll(banderas, flags);
	}

	@Override
	public Meta clone() {
		Meta copia = new Meta();
		copia.nombre = nombre;
		copia.setLore(lore);
		copia.encantamientos.putAll(encantamientos);
		copia.banderas.addAll(banderas);
		return copia;
	}

	@Override
	public boolean equals(Object otro) {
		if (!(otro instanceof Meta)) {
			return false;
		}
		Meta meta = (Meta) otro;
		return nombre.equals(meta.nombre) && Objects.equals(lore, meta.lore) && encantamientos.equals(meta.encantamientos)
				&& banderas.equals(meta.banderas);
	}

	@Override
	public int hashCode() {
		return Objects.hash(nombre, lore, encantamientos, banderas);
	}
}
