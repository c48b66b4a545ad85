// Stand-in for the Spigot 1.16.5 API, written from the plugin's calls (see README).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

import standin.Cargador;

// Takes its description and data folder from the class loader that loads it, as Spigot's does
public abstract class JavaPlugin implements Plugin {

	private final PluginDescriptionFile description;
	private final File dataFolder;
	private FileConfiguration newConfig;

	public JavaPlugin() {
		Cargador cargador = (Cargador) getClass().getClassLoader();
		description = cargador.descripcion;
		dataFolder = cargador.carpeta;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public final PluginDescriptionFile getDescription() {
		return description;
	}

	public final File getDataFolder() {
		return dataFolder;
	}

	public final Server getServer() {
		return Bukkit.getServer();
	}

	public PluginCommand getCommand(String name) {
		return getServer().getPluginCommand(name);
	}

	public InputStream getResource(String filename) {
		return getClass().getClassLoader().getResourceAsStream(filename);
	}

	public void saveResource(String resourcePath, boolean replace) {
		File outFile = new File(dataFolder, resourcePath);
		try (InputStream in = getResource(resourcePath)) {
			if (in == null) {
				throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
			}
			// An existing file with replace false is skipped silently here, where Spigot logs a
			// warning.
			if (replace || !outFile.exists()) {
				outFile.getParentFile().mkdirs();
				Files.copy(in, outFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public FileConfiguration getConfig() {
		if (newConfig == null) {
			reloadConfig();
		}
		return newConfig;
	}

	/**
	 * No defaults come from the bundled config.yml here, unlike Spigot, which sets that resource
	 * as the new configuration's defaults.
	 */
	public void reloadConfig() {
		newConfig = new YamlConfiguration();
		File configFile = new File(dataFolder, "config.yml");
		try {
			if (configFile.exists()) {
				newConfig.load(configFile);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
