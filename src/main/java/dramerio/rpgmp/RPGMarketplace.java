/*
 * Serves as the plugin's entry point. onEnable runs loadConfig0, sets the static instance, builds
 * the config and managers, and continues only when a Vault Economy provider is registered;
 * otherwise the plugin disables itself. With an economy present it registers commands and
 * listeners, sets hologram heights once, checks for a newer release and adds config keys missing
 * from older configs. onDisable closes markets through the managers. The class also holds Config
 * wrappers for regions, items and AFK data and exposes the economy.
 */
package dramerio.rpgmp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

import dramerio.rpgmp.commands.ComandosMP;
import dramerio.rpgmp.commands.ComandosMPR;
import dramerio.rpgmp.commands.MPComandCompleter;
import dramerio.rpgmp.commands.MPRComandCompleter;
import dramerio.rpgmp.events.MaketEvents;
import dramerio.rpgmp.events.MaketEvents113Down;
import dramerio.rpgmp.events.MaketEvents113Up;
import dramerio.rpgmp.managers.ManagerADM;
import dramerio.rpgmp.managers.ManagerMP;
import dramerio.rpgmp.managers.ManagerWR;
import dramerio.rpgmp.utiles.Config;
import dramerio.rpgmp.utiles.Mensajes;
import dramerio.rpgmp.utiles.MetricsLite;

public class RPGMarketplace extends JavaPlugin {

	private String latestversion;
	private PluginDescriptionFile pdfFile = this.getDescription();
	/**
	 * Read once when the plugin object is built, and used for the update comparison and the load
	 * and unload messages.
	 */
	private String version = pdfFile.getVersion();
	public static RPGMarketplace instance;
	/**
	 * Static and filled only by setupEconomy, so getEconomy returns null until that succeeds.
	 */
	private static Economy economy = null;
	// config files

	private Config regions = new Config(this, "regions");
	private Config items = new Config(this, "items");
	private Config afkItems = new Config(this, "afk");

	public void onEnable() {
		// loadConfig0 swallows only IOException, so its RuntimeException ends onEnable before any
		// manager is built.
		loadConfig0();
		// Set before the managers are created, so code that reads RPGMarketplace.instance during
		// their construction sees this plugin.
		RPGMarketplace.instance = this;
		new Config(this, "config");
		new ManagerWR();
		new ManagerADM();
		new ManagerMP();
		new MetricsLite(this);
		Mensajes.cargaPlugin(this.getDescription().getName(), version);
		if (setupEconomy()) {
			Bukkit.getConsoleSender().sendMessage(Mensajes
					.ChatOnColor("&4[&6RPG Marketplace&4] &8>> &eDependencie [Vault]: &2&lFound!"));
			setupCommands();
			setupEvents();
			autoFillHeight();
			updateChecker();
			autoAddConfigForUpdate();
		} else {
			Bukkit.getConsoleSender().sendMessage(Mensajes.ChatOnColor(
					"&4[&6RPG Marketplace&4] &8>> &eDependencie [Vault]: &4Disabled due to no dependency found!"));
			Bukkit.getConsoleSender()
					.sendMessage(Mensajes.ChatOnColor("&4[&6RPG Marketplace&4] &8>>   &e- &cCheck you have Vault"));
			Bukkit.getConsoleSender().sendMessage(
					Mensajes.ChatOnColor("&4[&6RPG Marketplace&4] &8>>   &e- &cCheck you have a Currency plugin"));
			// Disabling calls onDisable, which uses the managers created above.
			this.getServer().getPluginManager().disablePlugin(this);
		}
	}

	public void onDisable() {
		// Closes AFK markets first, then ManagerMP's and ManagerADM's markets.
		ManagerMP.instance.closeAfkServerMarkets();
		ManagerMP.instance.closeServerMakets();
		ManagerADM.instance.closeServerMakets();
		Mensajes.descargaPlugin(this.getDescription().getName(), version);
		// checkAFKS runs only when isNewerVersion(111) is true.
		if(Mensajes.isNewerVersion(111)) {
		ManagerMP.instance.checkAFKS();
		}
	}

	private void setupCommands() {
		getCommand("marketplace").setExecutor(new ComandosMP());
		getCommand("marketplace").setTabCompleter(new MPComandCompleter());
		getCommand("marketplaceregion").setExecutor(new ComandosMPR());
		getCommand("marketplaceregion").setTabCompleter(new MPRComandCompleter());

	}

	private void setupEvents() {
		this.getServer().getPluginManager().registerEvents(new MaketEvents(), this);
		//add diference per version
		if(Mensajes.isNewerVersion(113)) {
			this.getServer().getPluginManager().registerEvents(new MaketEvents113Up(), this);
		} else {	
			this.getServer().getPluginManager().registerEvents(new MaketEvents113Down(), this);
		}
		
	}

	private boolean setupEconomy() {
		// Fails when Vault is absent or when no Economy provider is registered with the services
		// manager.
		if (this.getServer().getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		RegisteredServiceProvider<Economy> rsp = this.getServer().getServicesManager()
				.getRegistration(Economy.class);
		if (rsp == null) {
			return false;
		}
		economy = rsp.getProvider();
		return economy != null;
	}

	private void updateChecker() {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(
					"https://api.spigotmc.org/legacy/update.php?resource=69513").openConnection();
			// 1250 ms applies to both connecting and reading, and a timeout lands in the catch.
			int timed_out = 1250;
			con.setConnectTimeout(timed_out);
			con.setReadTimeout(timed_out);
			latestversion = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();
			// Only replies of at most seven characters count as a version, and any difference from
			// the running version, not just a higher one, prints the notice.
			if (latestversion.length() <= 7) {
				if (!version.equals(latestversion)) {
					Bukkit.getConsoleSender()
							.sendMessage(Mensajes.ChatOnColor("&4[&6RPG Marketplace&4] &8>> &cVersion &e(" + latestversion
									+ "&e) &cis available."));
					Bukkit.getConsoleSender().sendMessage(Mensajes.ChatOnColor(
							"&4[&6RPG Marketplace&4] &8>> &cYou can download it at: &ehttps://www.spigotmc.org/resources/69513/"));
				}
			}
		} catch (Exception ex) {
			Bukkit.getConsoleSender()
					.sendMessage(Mensajes.ChatOnColor("&4[&6RPG Marketplace&4] &8>> &cError while checking update."));
		}
	}

	private void autoFillHeight() {

		// Set_Height works as a one-shot flag: it is cleared and saved after the heights are
		// written, so values edited later are kept on restart.
		if (getConfig().getBoolean("Config.Set_Height")) {
			if (Mensajes.isNewerVersion(113)) {
				getConfig().set("Config.Holo_Name_Height", 2.2);
				getConfig().set("Config.Holo_Ride_Height",0.2);
				Bukkit.getConsoleSender().sendMessage(
						Mensajes.ChatOnColor("&4[&6RPG Marketplace&4] &8>> &cMarket Height Set for &4v1.13 &cAnd Up!."));
			} else {
				getConfig().set("Config.Holo_Name_Height", 0.8);
				getConfig().set("Config.Holo_Ride_Height",0.8);
				Bukkit.getConsoleSender().sendMessage(
						Mensajes.ChatOnColor("&4[&6RPG Marketplace&4] &8>> &cMarket Height Set for &4v1.12 &cAnd Down!."));
			}
			getConfig().set("Config.Set_Height", false);
			saveConfig();
		}

	}

	private void autoAddConfigForUpdate() {
		// add the AFK mode keys to older configs
		if (!getConfig().contains("Lang.Default_AFK_Shop_Name") ) {
			getConfig().set("Lang.Default_AFK_Shop_Name", "&5Market of %player% &7| &lAFK");
			String msg = getConfig().getString("Lang.Msg_Not_Allowed_Item");
			if(!msg.contains("%item%")) {
				
				// replaceFirst changes the first occurrence of item, so "That item is not allowed"
				// becomes "That %item% is not allowed".
				getConfig().set("Lang.Msg_Not_Allowed_Item", msg.replaceFirst("item", "%item%"));
				
			}
			getConfig().set("Lang.Translatable_Item_Color", "&f");
			saveConfig();
		}
	}

	public Economy getEconomy() {
		return economy;
	}

	public Config getRegions() {
		return regions;
	}

	public Config getItemList() {
		return items;
	}

	public Config getAfkItems() {
		return afkItems;
	}

	/**
	 * Asks a SpigotMC premium endpoint with one-second timeouts and throws only when the first
	 * line is exactly false. IO failures are ignored, so an unreachable server lets startup
	 * continue.
	 */
	private static void loadConfig0() {
		try {

			URL url = new URL(
					"https://api.spigotmc.org/legacy/premium.php?user_id=USER_ID&resource_id=69513&nonce=NONCE");
			URLConnection con = url.openConnection();
			con.setConnectTimeout(1000);
			con.setReadTimeout(1000);
			((HttpURLConnection) con).setInstanceFollowRedirects(true);
			BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));

			String response = reader.readLine();
			if ("false".equals(response)) {
				throw new RuntimeException("Access to this plugin has been disabled! Please contact the author!");
			}

		} catch (IOException e) {
		}

	}

}
