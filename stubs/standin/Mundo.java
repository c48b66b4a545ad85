// Stand-in server (see README): a world that keeps block types and facings by x y z, its loaded chunks and its entities.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class Mundo implements World {

	private final String nombre;
	private final Map<List<Integer>, Material> tipos = new LinkedHashMap<>();
	private final Map<List<Integer>, BlockFace> caras = new HashMap<>();
	private final Set<List<Integer>> trozosCargados = new HashSet<>();
	final List<Entidad> entidades = new ArrayList<>();

	Mundo(String nombre) {
		this.nombre = nombre;
	}

	@Override
	public String getName() {
		return nombre;
	}

	@Override
	public Block getBlockAt(int x, int y, int z) {
		return new Bloque(x, y, z);
	}

	@Override
	public Block getBlockAt(Location lugar) {
		return getBlockAt(lugar.getBlockX(), lugar.getBlockY(), lugar.getBlockZ());
	}

	@Override
	public Chunk getChunkAt(int x, int z) {
		// Creates a chunk handle that starts unloaded until load() is called or an entity enters
		// it, unlike Bukkit, where getChunkAt loads the chunk before returning it.
		return new Trozo(x, z);
	}

	@Override
	public Chunk getChunkAt(Location lugar) {
		return getChunkAt(lugar.getBlockX() >> 4, lugar.getBlockZ() >> 4);
	}

	@Override
	public Entity spawnEntity(Location lugar, EntityType tipo) {
		switch (tipo) {
		case ARMOR_STAND:
			return poner(new Entidad.Soporte(lugar));
		case VILLAGER:
			return poner(new Entidad.Aldeano(lugar));
		default:
			// Only armor stands and villagers can be spawned here; Bukkit spawns most other entity
			// types as well.
			throw new IllegalArgumentException("The stand-in can't spawn " + tipo);
		}
	}

	@Override
	public Item dropItem(Location lugar, ItemStack item) {
		return (Item) poner(new Entidad.Objeto(lugar, item.clone()));
	}

	// An entity that enters the world loads its chunk
	Entidad poner(Entidad entidad) {
		entidades.add(entidad);
		getChunkAt(entidad.getLocation()).load();
		return entidad;
	}

	void mostrar() {
		for (Map.Entry<List<Integer>, Material> tipo : tipos.entrySet()) {
			BlockFace cara = caras.get(tipo.getKey());
			System.out.println("block " + tipo.getValue() + " " + tipo.getKey().toString().replaceAll("[\\[\\],]", "")
					+ (cara == null ? "" : " facing " + cara));
		}
		for (Entidad entidad : entidades) {
			System.out.println("entity " + entidad);
		}
	}

	private class Bloque implements Block {

		private final List<Integer> clave;

		Bloque(int x, int y, int z) {
			clave = Arrays.asList(x, y, z);
		}

		@Override
		public World getWorld() {
			return Mundo.this;
		}

		@Override
		public int getX() {
			return clave.get(0);
		}

		@Override
		public int getY() {
			return clave.get(1);
		}

		@Override
		public int getZ() {
			return clave.get(2);
		}

		@Override
		public Material getType() {
			return tipos.getOrDefault(clave, Material.AIR);
		}

		@Override
		public void setType(Material tipo) {
			caras.remove(clave);
			if (tipo == Material.AIR) {
				tipos.remove(clave);
			} else {
				tipos.put(clave, tipo);
			}
		}

		@Override
		public BlockData getBlockData() {
			// Only chests carry a facing, which defaults to NORTH; any other block gets empty
			// data, while Bukkit returns the block's full data.
			return getType() == Material.CHEST ? new Orientado(caras.getOrDefault(clave, BlockFace.NORTH)) : new BlockData() {
			};
		}

		@Override
		public void setBlockData(BlockData datos) {
			// Only a facing is kept from the data, and the block's type never changes; Bukkit
			// replaces the whole block, material included, with the given data.
			if (datos instanceof Directional) {
				caras.put(clave, ((Directional) datos).getFacing());
			}
		}

		@Override
		public BlockState getState() {
			throw new UnsupportedOperationException("The stand-in has no legacy block states (servers before 1.13)");
		}

		@Override
		public boolean equals(Object otro) {
			return otro instanceof Bloque && ((Bloque) otro).getWorld() == Mundo.this && ((Bloque) otro).clave.equals(clave);
		}

		@Override
		public int hashCode() {
			return clave.hashCode();
		}
	}

	private static class Orientado implements Directional {

		private BlockFace cara;

		Orientado(BlockFace cara) {
			this.cara = cara;
		}

		@Override
		public BlockFace getFacing() {
			return cara;
		}

		@Override
		public void setFacing(BlockFace cara) {
			this.cara = cara;
		}
	}

	private class Trozo implements Chunk {

		private final List<Integer> clave;

		Trozo(int x, int z) {
			clave = Arrays.asList(x, z);
		}

		@Override
		public int getX() {
			return clave.get(0);
		}

		@Override
		public int getZ() {
			return clave.get(1);
		}

		@Override
		public boolean isLoaded() {
			return trozosCargados.contains(clave);
		}

		@Override
		public boolean load() {
			trozosCargados.add(clave);
			return true;
		}
	}
}
