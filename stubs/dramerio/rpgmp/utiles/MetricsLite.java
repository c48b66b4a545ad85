// Stand-in for bStats' MetricsLite: there is no network here, so it takes the plugin and sends nothing.
package dramerio.rpgmp.utiles;

import org.bukkit.plugin.Plugin;

public class MetricsLite {

	public MetricsLite(Plugin plugin) {
	}
}
