// Stand-in for a Spigot 1.16.5 server with Vault (see README): loads the plugin from plugin.yml as Spigot does,
// then acts out console lines, as players and admins, until "stop" or the end of its input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.spigotmc.event.entity.EntityDismountEvent;
import org.yaml.snakeyaml.Yaml;

import net.milkbowl.vault.economy.Economy;

public class Servidor implements Server, PluginManager, ServicesManager, ConsoleCommandSender {

	private final Map<String, World> mundos = new LinkedHashMap<>();
	final Map<UUID, Jugador> jugadores = new LinkedHashMap<>();
	// What players carried when they left, given back when they join again
	final Map<UUID, ItemStack[]> inventarios = new HashMap<>();
	private final Map<String, PluginCommand> comandos = new HashMap<>();
	// Each permission's default in plugin.yml: "true" gives it to everyone, "op" to ops
	final Map<String, String> permisos = new HashMap<>();
	private final List<Plugin> plugins = new ArrayList<>();
	private final Map<Class<?>, RegisteredServiceProvider<?>> servicios = new HashMap<>();
	private final List<Map.Entry<Listener, Method>> manejadores = new ArrayList<>();
	private final Moneda moneda = new Moneda();
	private JavaPlugin plugin;
	private boolean activo;

	// Arguments: the server folder (server/ by default), then --no-vault for a server without Vault
	public static void main(String[] args) throws Exception {
		new Servidor().ejecutar(new File(args.length > 0 ? args[0] : "server"), !Arrays.asList(args).contains("--no-vault"),
				new BufferedReader(new InputStreamReader(System.in)));
	}

	@SuppressWarnings("unchecked")
	public void ejecutar(File carpeta, boolean conVault, BufferedReader consola) throws Exception {
		Bukkit.setServer(this);
		createWorld(new WorldCreator("world"));
		URL yml = Servidor.class.getClassLoader().getResource("plugin.yml");
		Map<String, Object> datos;
		try (InputStream entrada = yml.openStream()) {
			datos = new Yaml().load(entrada);
		}
		PluginDescriptionFile descripcion = new PluginDescriptionFile((String) datos.get("name"),
				String.valueOf(datos.get("version")), (String) datos.get("main"));
		if (conVault) {
			Plugin vault = () -> new PluginDescriptionFile("Vault", "1.7.3", "net.milkbowl.vault.Vault");
			plugins.add(vault);
			register(Economy.class, moneda, vault, ServicePriority.Normal);
		}
		Cargador cargador = new Cargador(new URL(yml, "."), descripcion, new File(carpeta, "plugins/" + descripcion.getName()));
		plugin = (JavaPlugin) cargador.loadClass(descripcion.getMain()).getDeclaredConstructor().newInstance();
		plugins.add(plugin);
		for (Map.Entry<String, Map<String, Object>> datosComando : ((Map<String, Map<String, Object>>) datos.get("commands")).entrySet()) {
			PluginCommand comando = new PluginCommand(datosComando.getKey());
			comandos.put(comando.getName(), comando);
			for (Object alias : (List<Object>) datosComando.getValue().getOrDefault("aliases", new ArrayList<>())) {
				comandos.put(String.valueOf(alias), comando);
			}
		}
		for (Map.Entry<String, Map<String, Object>> permiso : ((Map<String, Map<String, Object>>) datos.get("permissions")).entrySet()) {
			permisos.put(permiso.getKey(), String.valueOf(permiso.getValue().get("default")));
		}
		activo = true;
		try {
			plugin.onEnable();
		} catch (RuntimeException e) {
			e.printStackTrace();
			disablePlugin(plugin);
		}
		for (String linea; (linea = consola.readLine()) != null && !linea.trim().equals("stop");) {
			try {
				if (!linea.trim().isEmpty() && !linea.startsWith("#")) {
					accion(linea);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		disablePlugin(plugin);
	}

	private void accion(String linea) {
		String[] p = linea.trim().split(" +");
		switch (p[0]) {
		case "join":
			Jugador nuevo = new Jugador(this, p[1], p.length > 4 ? lugar(getWorld("world"), p, 2) : new Location(getWorld("world"), 0, 64, 0));
			jugadores.put(nuevo.getUniqueId(), nuevo);
			nuevo.inventario.setStorageContents(inventarios.getOrDefault(nuevo.getUniqueId(), new ItemStack[0]));
			((Mundo) nuevo.getWorld()).poner(nuevo);
			llamar(new PlayerJoinEvent(nuevo));
			return;
		case "tab":
			comando(jugador(p[1]), linea.substring(linea.indexOf('/')).split(" ", -1), true);
			return;
		case "spawn":
			getWorld("world").spawnEntity(lugar(getWorld("world"), p, 2), EntityType.valueOf(p[1].toUpperCase()));
			return;
		case "remove":
			((Mundo) getWorld("world")).entidades.removeIf(entidad -> entidad.getType() == EntityType.valueOf(p[1].toUpperCase()));
			return;
		case "world":
			for (World mundo : mundos.values()) {
				((Mundo) mundo).mostrar();
			}
			return;
		default:
			if (p[0].startsWith("/")) {
				comando(this, p, false);
			} else if (p.length > 1 && p[1].startsWith("/")) {
				comando(jugador(p[0]), Arrays.copyOfRange(p, 1, p.length), false);
			} else {
				accion(p, jugador(p[1]));
			}
		}
	}

	// The lines that a named online player does or undergoes
	private void accion(String[] p, Jugador jugador) {
		switch (p[0]) {
		case "quit":
			jugador.salir();
			return;
		case "op":
			jugador.op = true;
			return;
		case "eco":
			moneda.saldos.put(jugador.getUniqueId(), Double.valueOf(p[2]));
			return;
		case "give":
			ItemStack item = new ItemStack(Material.valueOf(p[2]), p.length > 3 ? Integer.parseInt(p[3]) : 1);
			if (p.length > 4) {
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', String.join(" ", Arrays.copyOfRange(p, 4, p.length))));
				item.setItemMeta(meta);
			}
			jugador.getInventory().addItem(item);
			return;
		case "click":
			llamar(new InventoryClickEvent(jugador.getOpenInventory(), Integer.parseInt(p[2]),
					p.length > 3 ? ClickType.valueOf(p[3].toUpperCase()) : ClickType.LEFT));
			return;
		case "close":
			jugador.closeInventory();
			return;
		case "use":
			llamar(new PlayerInteractAtEntityEvent(jugador, objetivo(jugador, p[2])));
			return;
		case "useblock":
			llamar(new PlayerInteractEvent(jugador, Action.RIGHT_CLICK_BLOCK, lugar(jugador.getWorld(), p, 2).getBlock()));
			return;
		case "break":
			Block bloque = lugar(jugador.getWorld(), p, 2).getBlock();
			if (!llamar(new BlockBreakEvent(bloque, jugador))) {
				bloque.setType(Material.AIR);
			}
			return;
		case "tp":
			if (!llamar(new PlayerTeleportEvent(jugador, p.length > 5 ? TeleportCause.valueOf(p[5].toUpperCase()) : TeleportCause.COMMAND))) {
				jugador.lugar = lugar(jugador.getWorld(), p, 2);
			}
			return;
		case "kill":
			llamar(new EntityDeathEvent(jugador));
			return;
		case "dismount":
			for (Entidad asiento : new ArrayList<>(((Mundo) jugador.getWorld()).entidades)) {
				if (asiento.pasajero == jugador && !llamar(new EntityDismountEvent(jugador))) {
					asiento.pasajero = null;
				}
			}
			return;
		case "drop":
			if (!llamar(new PlayerDropItemEvent(jugador))) {
				jugador.inventario.setItem(0, null);
			}
			return;
		case "pickup":
			if (!llamar(new EntityPickupItemEvent(jugador))) {
				jugador.inventario.addItem(new ItemStack(Material.valueOf(p[2]), p.length > 3 ? Integer.parseInt(p[3]) : 1));
			}
			return;
		case "show":
			System.out.println("balance " + moneda.getBalance(jugador));
			mostrar("slot", jugador.inventario);
			System.out.println("view " + ChatColor.stripColor(jugador.getOpenInventory().getTitle()));
			mostrar("top", jugador.getOpenInventory().getTopInventory());
			return;
		default:
			System.out.println("Unknown console line: " + String.join(" ", p));
		}
	}

	private Jugador jugador(String nombre) {
		Jugador jugador = (Jugador) getPlayer(nombre);
		if (jugador == null) {
			throw new IllegalArgumentException(nombre + " is not online");
		}
		return jugador;
	}

	private static Location lugar(World mundo, String[] p, int desde) {
		return new Location(mundo, Double.parseDouble(p[desde]), Double.parseDouble(p[desde + 1]), Double.parseDouble(p[desde + 2]));
	}

	// An online player by name, or else the nearest entity of that type
	private Entity objetivo(Jugador jugador, String nombre) {
		Entity objetivo = getPlayer(nombre);
		if (objetivo != null) {
			return objetivo;
		}
		EntityType tipo = EntityType.valueOf(nombre.toUpperCase());
		for (Entidad entidad : ((Mundo) jugador.getWorld()).entidades) {
			if (entidad.getType() == tipo && (objetivo == null
					|| entidad.lugar.distanceSquared(jugador.lugar) < objetivo.getLocation().distanceSquared(jugador.lugar))) {
				objetivo = entidad;
			}
		}
		if (objetivo == null) {
			throw new IllegalArgumentException("No " + nombre + " here");
		}
		return objetivo;
	}

	private static void mostrar(String nombre, Inventory inventario) {
		for (int hueco = 0; hueco < inventario.getSize(); hueco++) {
			ItemStack item = inventario.getItem(hueco);
			if (item != null) {
				ItemMeta meta = item.getItemMeta();
				System.out.println(nombre + " " + hueco + ": " + item.getType() + " x" + item.getAmount()
						+ (meta.getDisplayName().isEmpty() ? "" : " name=" + ChatColor.stripColor(meta.getDisplayName()))
						+ (meta.hasLore() ? " lore=" + ChatColor.stripColor(meta.getLore().toString()) : "")
						+ (meta.hasEnchants() ? " enchanted" : ""));
			}
		}
	}

	private void comando(CommandSender quien, String[] partes, boolean tab) {
		String etiqueta = partes[0].substring(1);
		PluginCommand comando = comandos.get(etiqueta.toLowerCase());
		String[] args = Arrays.copyOfRange(partes, 1, partes.length);
		if (comando == null || !activo) {
			quien.sendMessage("Unknown command. Type \"/help\" for help.");
		} else if (tab) {
			System.out.println("tab " + comando.getTabCompleter().onTabComplete(quien, comando, etiqueta, args));
		} else {
			// Runs the executor without checking the command's permission from plugin.yml, whereas
			// Spigot tests that permission first and refuses senders that lack it.
			comando.getExecutor().onCommand(quien, comando, etiqueta, args);
		}
	}

	// Calls the handlers of the event's type, LOWEST priority first; says so when it ends cancelled
	boolean llamar(Event evento) {
		// Every matching handler runs even after the event is cancelled, because ignoreCancelled
		// is never read; Bukkit skips handlers marked ignoreCancelled once the event is cancelled.
		for (Map.Entry<Listener, Method> manejador : new ArrayList<>(manejadores)) {
			if (manejador.getValue().getParameterTypes()[0].isInstance(evento)) {
				try {
					manejador.getValue().invoke(manejador.getKey(), evento);
				} catch (InvocationTargetException e) {
					e.getCause().printStackTrace();
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		boolean cancelado = evento instanceof Cancellable && evento.isCancelled();
		if (cancelado) {
			System.out.println("(cancelled)");
		}
		return cancelado;
	}

	@Override
	public void registerEvents(Listener listener, Plugin duenno) {
		// Only methods declared on the listener's own class are found here, while Bukkit also
		// picks up public handler methods inherited from its superclasses.
		for (Method metodo : listener.getClass().getDeclaredMethods()) {
			if (metodo.isAnnotationPresent(EventHandler.class)) {
				metodo.setAccessible(true);
				manejadores.add(new SimpleEntry<>(listener, metodo));
			}
		}
		manejadores.sort(Comparator.comparing(manejador -> manejador.getValue().getAnnotation(EventHandler.class).priority()));
	}

	@Override
	public void disablePlugin(Plugin desactivado) {
		// Only the plugin loaded from plugin.yml can be disabled, and all registered handlers are
		// dropped; Bukkit can disable any plugin and removes just that plugin's listeners.
		if (desactivado == plugin && activo) {
			activo = false;
			try {
				plugin.onDisable();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			manejadores.clear();
		}
	}

	@Override
	public Plugin getPlugin(String nombre) {
		for (Plugin cargado : plugins) {
			if (cargado.getDescription().getName().equals(nombre)) {
				return cargado;
			}
		}
		return null;
	}

	@Override
	public <T> void register(Class<T> servicio, T proveedor, Plugin duenno, ServicePriority prioridad) {
		// Keeps one provider per service, and a later registration replaces an earlier one
		// whatever its priority; Bukkit keeps them all and returns the highest-priority provider.
		servicios.put(servicio, new RegisteredServiceProvider<>(proveedor));
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> servicio) {
		return (RegisteredServiceProvider<T>) servicios.get(servicio);
	}

	@Override
	public String getBukkitVersion() {
		return "1.16.5-R0.1-SNAPSHOT";
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return this;
	}

	@Override
	public Player getPlayer(UUID id) {
		return jugadores.get(id);
	}

	@Override
	public Player getPlayer(String nombre) {
		// Only a case-insensitive match on the full name is found; Bukkit also falls back to the
		// online player whose name starts with the given text.
		for (Jugador jugador : jugadores.values()) {
			if (jugador.getName().equalsIgnoreCase(nombre)) {
				return jugador;
			}
		}
		return null;
	}

	@Override
	public Entity getEntity(UUID id) {
		for (World mundo : mundos.values()) {
			for (Entidad entidad : ((Mundo) mundo).entidades) {
				if (entidad.getUniqueId().equals(id)) {
					return entidad;
				}
			}
		}
		return null;
	}

	@Override
	public Inventory createInventory(InventoryHolder duenno, int tamano, String titulo) {
		// Any size is accepted, while Bukkit rejects chest inventories whose size is not a
		// multiple of 9.
		return new Inventario(duenno, tamano, tamano, titulo);
	}

	@Override
	public List<World> getWorlds() {
		return new ArrayList<>(mundos.values());
	}

	@Override
	public World getWorld(String nombre) {
		return mundos.get(nombre);
	}

	@Override
	public World createWorld(WorldCreator creador) {
		return mundos.computeIfAbsent(creador.name(), Mundo::new);
	}

	@Override
	public PluginCommand getPluginCommand(String nombre) {
		return comandos.get(nombre);
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public ServicesManager getServicesManager() {
		return this;
	}

	@Override
	public void sendMessage(String mensaje) {
		System.out.println(mensaje);
	}

	@Override
	public String getName() {
		return "CONSOLE";
	}

	@Override
	public boolean hasPermission(String permiso) {
		return true;
	}

	@Override
	public boolean isOp() {
		return true;
	}
}
