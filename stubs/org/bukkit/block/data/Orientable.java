// Stand-in for the Spigot 1.16.5 API, written from the plugin's calls (see README).
package org.bukkit.block.data;

import org.bukkit.Axis;

public interface Orientable extends BlockData {

	void setAxis(Axis axis);
}
