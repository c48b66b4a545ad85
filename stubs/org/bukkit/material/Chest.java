// Stand-in for the Spigot 1.16.5 API, written from the plugin's calls (see README).
package org.bukkit.material;

import org.bukkit.block.BlockFace;

public class Chest extends MaterialData {

	private BlockFace facing = BlockFace.NORTH;

	public void setFacingDirection(BlockFace face) {
		facing = face;
	}
}
