// Stand-in server (see README): a player. What it is sent prints as "[name] text", colour codes stripped.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

import net.md_5.bungee.api.chat.BaseComponent;

public class Jugador extends Entidad implements Player {

	private final Servidor servidor;
	private final String nombre;
	boolean op;
	private boolean conectado = true;
	final Inventario inventario = new Inventario(this, 41, 36, "Inventory");
	// With nothing open a player looks at its own crafting grid
	private final Inventario.Vista crafteo = new Inventario.Vista(this, new Inventario(this, 5, 5, "Crafting"));
	private Inventario.Vista vista = crafteo;

	// The UUID comes from the name, as on a server in offline mode, so a rejoin keeps it
	Jugador(Servidor servidor, String nombre, Location lugar) {
		super(EntityType.PLAYER, UUID.nameUUIDFromBytes(("OfflinePlayer:" + nombre).getBytes(StandardCharsets.UTF_8)), lugar);
		this.servidor = servidor;
		this.nombre = nombre;
	}

	@Override
	public String getName() {
		return nombre;
	}

	@Override
	public void sendMessage(String mensaje) {
		if (conectado) {
			System.out.println("[" + nombre + "] " + ChatColor.stripColor(mensaje));
		}
	}

	@Override
	public Spigot spigot() {
		return new Spigot() {
			@Override
			public void sendMessage(BaseComponent... componentes) {
				Jugador.this.sendMessage(BaseComponent.toPlainText(componentes));
			}
		};
	}

	@Override
	public boolean hasPermission(String permiso) {
		return op || "true".equals(servidor.permisos.get(permiso));
	}

	@Override
	public boolean isOp() {
		return op;
	}

	@Override
	public void kickPlayer(String motivo) {
		System.out.println("[" + nombre + "] kicked: " + ChatColor.stripColor(motivo));
		salir();
	}

	// Quit comes first, then the open view closes and the player is offline
	void salir() {
		servidor.llamar(new PlayerQuitEvent(this));
		closeInventory();
		conectado = false;
		servidor.inventarios.put(getUniqueId(), inventario.getStorageContents());
		servidor.jugadores.remove(getUniqueId());
		remove();
	}

	@Override
	public PlayerInventory getInventory() {
		return inventario;
	}

	@Override
	public ItemStack getItemInHand() {
		return inventario.getItemInMainHand();
	}

	@Override
	public ItemStack getItemOnCursor() {
		return new ItemStack(Material.AIR);
	}

	@Override
	public InventoryView getOpenInventory() {
		return vista;
	}

	@Override
	public InventoryView openInventory(Inventory inventario) {
		closeInventory();
		vista = new Inventario.Vista(this, (Inventario) inventario);
		((Inventario) inventario).vistas.add(this);
		return vista;
	}

	// The close event comes while the view is still open
	@Override
	public void closeInventory() {
		Inventario.Vista cerrada = vista;
		if (cerrada != crafteo) {
			servidor.llamar(new InventoryCloseEvent(cerrada));
			((Inventario) cerrada.getTopInventory()).vistas.remove(this);
			vista = crafteo;
		}
	}

	@Override
	public String toString() {
		return nombre + " " + super.toString();
	}
}
