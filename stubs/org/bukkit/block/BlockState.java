// Stand-in for the Spigot 1.16.5 API, written from the plugin's calls (see README).
package org.bukkit.block;

import org.bukkit.material.MaterialData;

public interface BlockState {

	MaterialData getData();

	boolean update();
}
