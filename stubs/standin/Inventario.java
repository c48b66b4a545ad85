// Stand-in server (see README): an inventory and the view a player has of it. Slots hold the stacks themselves;
// a stack whose amount falls to 0 leaves its slot empty.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Inventario implements PlayerInventory {

	/**
	 * Every material stacks to 64 here, unlike a Spigot server, which uses each material's own
	 * limit, such as 16 for ender pearls.
	 */
	private static final int MAXIMO = 64;

	private final ItemStack[] huecos;
	// Slots that addItem and firstEmpty use: a player's 36, not the armour and off hand
	private final int almacen;
	private final InventoryHolder dueno;
	final String titulo;
	final List<HumanEntity> vistas = new ArrayList<>();

	Inventario(InventoryHolder dueno, int tamano, int almacen, String titulo) {
		huecos = new ItemStack[tamano];
		this.almacen = almacen;
		this.dueno = dueno;
		this.titulo = titulo;
	}

	@Override
	public int getSize() {
		return huecos.length;
	}

	@Override
	public ItemStack getItem(int hueco) {
		if (huecos[hueco] != null && huecos[hueco].getAmount() <= 0) {
			huecos[hueco] = null;
		}
		return huecos[hueco];
	}

	@Override
	public void setItem(int hueco, ItemStack item) {
		huecos[hueco] = item == null || item.getType() == Material.AIR ? null : item.clone();
	}

	@Override
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> sobrantes = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			ItemStack resto = items[i].clone();
			for (int hueco = 0; hueco < almacen && resto.getAmount() > 0; hueco++) {
				ItemStack pila = getItem(hueco);
				if (pila != null && pila.isSimilar(resto)) {
					int pasa = Math.min(MAXIMO - pila.getAmount(), resto.getAmount());
					pila.setAmount(pila.getAmount() + pasa);
					resto.setAmount(resto.getAmount() - pasa);
				}
			}
			int vacio = firstEmpty();
			if (resto.getAmount() > 0 && vacio != -1) {
				// The whole rest goes into one empty slot however large, unlike a Spigot server,
				// which spreads it over empty slots in full stacks.
				huecos[vacio] = resto;
			} else if (resto.getAmount() > 0) {
				sobrantes.put(i, resto);
			}
		}
		return sobrantes;
	}

	@Override
	public void remove(ItemStack item) {
		for (int hueco = 0; hueco < huecos.length; hueco++) {
			if (item.equals(getItem(hueco))) {
				huecos[hueco] = null;
			}
		}
	}

	@Override
	public void clear() {
		Arrays.fill(huecos, null);
	}

	@Override
	public int firstEmpty() {
		for (int hueco = 0; hueco < almacen; hueco++) {
			if (getItem(hueco) == null) {
				return hueco;
			}
		}
		return -1;
	}

	@Override
	public ItemStack[] getContents() {
		ItemStack[] contenido = new ItemStack[huecos.length];
		for (int hueco = 0; hueco < huecos.length; hueco++) {
			contenido[hueco] = getItem(hueco);
		}
		return contenido;
	}

	@Override
	public ItemStack[] getStorageContents() {
		return Arrays.copyOf(getContents(), almacen);
	}

	@Override
	public void setStorageContents(ItemStack[] items) {
		for (int hueco = 0; hueco < almacen; hueco++) {
			setItem(hueco, hueco < items.length ? items[hueco] : null);
		}
	}

	@Override
	public List<HumanEntity> getViewers() {
		return new ArrayList<>(vistas);
	}

	@Override
	public InventoryHolder getHolder() {
		return dueno;
	}

	@Override
	public ItemStack getItemInMainHand() {
		// Slot 0 always counts as the held one here, unlike a Spigot server, which uses the hotbar
		// slot the player has selected.
		ItemStack mano = getItem(0);
		return mano == null ? new ItemStack(Material.AIR) : mano;
	}

	static class Vista extends InventoryView {

		private final Jugador jugador;
		private final Inventario arriba;

		Vista(Jugador jugador, Inventario arriba) {
			this.jugador = jugador;
			this.arriba = arriba;
		}

		@Override
		public Inventory getTopInventory() {
			return arriba;
		}

		@Override
		public Inventory getBottomInventory() {
			return jugador.getInventory();
		}

		@Override
		public HumanEntity getPlayer() {
			return jugador;
		}

		@Override
		public String getTitle() {
			return arriba.titulo;
		}
	}
}
