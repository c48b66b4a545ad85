// Stand-in server (see README): an entity in a world; Soporte is an armor stand, Aldeano a villager, Objeto a dropped item,
// Jugador a player.
package standin;

import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.inventory.ItemStack;

public class Entidad implements LivingEntity {

	private final UUID id;
	private final EntityType tipo;
	Location lugar;
	Entity pasajero;
	private String nombreVisible;
	// What the flags set, as the world listing shows it
	private final Set<String> rasgos = new TreeSet<>();

	Entidad(EntityType tipo, UUID id, Location lugar) {
		this.tipo = tipo;
		this.id = id;
		this.lugar = lugar.clone();
	}

	@Override
	public UUID getUniqueId() {
		return id;
	}

	@Override
	public EntityType getType() {
		return tipo;
	}

	@Override
	public Location getLocation() {
		return lugar.clone();
	}

	@Override
	public World getWorld() {
		return lugar.getWorld();
	}

	@Override
	public boolean isOnGround() {
		return true;
	}

	@Override
	public boolean setPassenger(Entity pasajero) {
		// Replaces the one stored passenger and always reports success, whereas Spigot can refuse
		// and return false.
		this.pasajero = pasajero;
		return true;
	}

	@Override
	public void remove() {
		((Mundo) getWorld()).entidades.remove(this);
	}

	@Override
	public String getCustomName() {
		return nombreVisible;
	}

	@Override
	public void setCustomName(String nombre) {
		nombreVisible = nombre;
	}

	/**
	 * The flag setters only add or drop a tag shown by toString, and nothing such as gravity or AI
	 * changes, unlike Spigot.
	 */
	private void rasgo(String rasgo, boolean tiene) {
		if (tiene) {
			rasgos.add(rasgo);
		} else {
			rasgos.remove(rasgo);
		}
	}

	@Override
	public void setCustomNameVisible(boolean visible) {
		rasgo("nametag", visible);
	}

	@Override
	public void setGravity(boolean gravedad) {
		rasgo("nogravity", !gravedad);
	}

	@Override
	public void setInvulnerable(boolean invulnerable) {
		rasgo("invulnerable", invulnerable);
	}

	@Override
	public void setSilent(boolean silencioso) {
		rasgo("silent", silencioso);
	}

	@Override
	public void setAI(boolean ia) {
		rasgo("noai", !ia);
	}

	public void setVisible(boolean visible) {
		rasgo("invisible", !visible);
	}

	public void setBasePlate(boolean base) {
		rasgo("noplate", !base);
	}

	public void setSmall(boolean pequeno) {
		rasgo("small", pequeno);
	}

	@Override
	public String toString() {
		return tipo + " " + id + (nombreVisible == null ? "" : " \"" + ChatColor.stripColor(nombreVisible) + "\"")
				+ String.format(" at %.1f %.1f %.1f", lugar.getX(), lugar.getY(), lugar.getZ())
				+ (pasajero instanceof Player ? " passenger " + ((Player) pasajero).getName()
						: pasajero == null ? "" : " passenger " + pasajero.getType() + " " + pasajero.getUniqueId())
				+ " " + rasgos;
	}

	static class Soporte extends Entidad implements ArmorStand {

		Soporte(Location lugar) {
			super(EntityType.ARMOR_STAND, UUID.randomUUID(), lugar);
		}
	}

	static class Aldeano extends Entidad implements Villager {

		Aldeano(Location lugar) {
			super(EntityType.VILLAGER, UUID.randomUUID(), lugar);
		}
	}

	// An item lying on the ground
	static class Objeto extends Entidad implements Item {

		private final ItemStack item;

		Objeto(Location lugar, ItemStack item) {
			super(EntityType.DROPPED_ITEM, UUID.randomUUID(), lugar);
			this.item = item;
		}

		@Override
		public String toString() {
			return super.toString() + " " + item.getType() + " x" + item.getAmount();
		}
	}
}
