/*
 * Ties a YAML configuration to one file in the plugin's data folder. The constructor fixes the
 * file name, then createFile loads that file into this object. If the file is missing, it first
 * copies a same-named resource bundled with the plugin, or writes an empty file when there is
 * none. save() writes the in-memory values back to that path, and equality and hash use only the
 * file name and plugin.
 */
package dramerio.rpgmp.utiles;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Config extends YamlConfiguration
{
	private final String fileName;
	private final JavaPlugin plugin;

	public Config(JavaPlugin plugin, String fileName)
	{
		this(plugin, fileName, ".yml");
	}

	public Config(JavaPlugin plugin, String fileName, String extension)
	{
		this.plugin = plugin;
		// Adds the extension only when it is missing: "shops" becomes "shops.yml", while
		// "shops.yml" stays as is.
		this.fileName = (fileName + (fileName.endsWith(extension) ? "" : extension));

		createFile();
	}

	public String getFileName()
	{
		return this.fileName;
	}

	public JavaPlugin getPlugin()
	{
		return this.plugin;
	}

	private void createFile()
	{
		File pluginFolder = this.plugin.getDataFolder();
		try {
			File file = new File(pluginFolder, this.fileName);
			if (!(file.exists())) {
				if (this.plugin.getResource(this.fileName) != null)
					this.plugin.saveResource(this.fileName, false);
				else {
					save(file);
				}
				load(file);
			} else {
				load(file);
			}
		} catch (Exception e) {
			// Failures are only printed, so the constructor still returns, possibly with no values
			// loaded.
			e.printStackTrace();
		}
	}

	public void save()
	{
		File pluginFolder = this.plugin.getDataFolder();
		try {
			save(new File(pluginFolder, this.fileName));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (!(o instanceof Config)) return false;

		Config config = (Config)o;
		if ((this.fileName != null) ? !this.fileName.equals(config.fileName) : config.fileName != null) return false;  if (this.plugin != null) { if (!this.plugin.equals(config.plugin)) return false; } else if (config.plugin != null) return false;

		return true;
	}

	public int hashCode()
	{
		int result = (this.fileName != null) ? this.fileName.hashCode() : 0;
		result = 31 * result + ((this.plugin != null) ? this.plugin.hashCode() : 0);
		return result;
	}
}
