// Stand-in for the Spigot 1.16.5 API, written from the plugin's calls (see README).
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

public interface Block {

	World getWorld();

	int getX();

	int getY();

	int getZ();

	Material getType();

	void setType(Material type);

	BlockData getBlockData();

	void setBlockData(BlockData data);

	BlockState getState();
}
