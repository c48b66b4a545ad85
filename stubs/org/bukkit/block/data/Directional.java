// Stand-in for the Spigot 1.16.5 API, written from the plugin's calls (see README).
package org.bukkit.block.data;

import org.bukkit.block.BlockFace;

public interface Directional extends BlockData {

	BlockFace getFacing();

	void setFacing(BlockFace facing);
}
