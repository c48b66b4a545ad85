/*
 * Builds the in-world parts of a player's market stall and the item stacks the market shows. The
 * stall parts are two invisible small armor stands, one the player rides and one carrying the shop
 * name, plus a container block that faces the player. Each part is stored on the player's entry in
 * ManagerMP's markets, looked up by UUID, so that entry must exist before these methods run.
 * createChest13 sets facing through the block data API and createChest12 through the older
 * material data. The item helpers put price lines at the top of an item's lore and build display
 * items from material strings in the config.
 */
package dramerio.rpgmp;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.bukkit.Axis;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;
import org.bukkit.block.data.Orientable;
import org.bukkit.block.data.Rotatable;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.Chest;

import dramerio.rpgmp.managers.ManagerMP;
import dramerio.rpgmp.objects.Seller;
import dramerio.rpgmp.utiles.Configuration;
import dramerio.rpgmp.utiles.Mensajes;

public class Creators {
	
	
	
	public void createStand(Location loc, Player p) {
		try {
		// Centres the stands on the block by adding 0.5 to the block X and Z, so block X 10
		// becomes 10.5.
		loc.setX(loc.getBlockX() + 0.5);
		loc.setZ(loc.getBlockZ() + 0.5);
		// The ride stand sits Holo_Ride_Height below the block's Y.
		loc.setY(loc.getBlockY() - Configuration.Holo_Ride_Height());
		ArmorStand ride = (ArmorStand) loc.getWorld().spawnEntity(loc, EntityType.ARMOR_STAND);
		ride.setGravity(false);
		ride.setVisible(false);
		ride.setBasePlate(false);
		ride.setSmall(true);
		ride.getLocation().setYaw(p.getLocation().getYaw());
		ride.setPassenger(p);
		// getBlockY floors each step, so with block Y 64, ride 0.2 and name 0.8 the Y goes 63.8,
		// then 63 + 0.2 = 63.2, then 63 + 0.8 = 63.8.
		loc.setY(loc.getBlockY() + Configuration.Holo_Ride_Height());  
		loc.setY(loc.getBlockY() + Configuration.Holo_Name_Height());
  		ArmorStand stand = (ArmorStand) loc.getWorld().spawnEntity(loc, EntityType.ARMOR_STAND);
		stand.setGravity(false);
		stand.setVisible(false);
		stand.setBasePlate(false);
    	stand.setCustomNameVisible(true);
		stand.setSmall(true);
		// Only the first %player% is replaced with the player's name.
		stand.setCustomName(Configuration.Default_Shop_Name().replaceFirst("%player%", p.getName()));
		// If the markets lookup gives null for this UUID the call throws, and the catch below logs
		// it.
		ManagerMP.instance.getMarkets().get(p.getUniqueId()).setTag(stand);
    	ManagerMP.instance.getMarkets().get(p.getUniqueId()).setRide(ride);
		}catch(Exception ex) {
			Bukkit.getConsoleSender().sendMessage(Mensajes
					.ChatOnColor("&6Marketplace &8>> &4Error: &eCreating the tittle and ride for "
							+ p.getName()));
			ex.printStackTrace();	
		}
	}
	
	public void createChest13(Location loc, Player p) {
		try {
			// Gives loc the player's yaw, which rpgGetPlayerDirection reads.
			loc.setDirection(p.getLocation().getDirection());
			Block block = loc.getBlock();
			// Material.valueOf throws for a name that is not a Material constant, and the catch
			// below logs it.
			block.setType(Material.valueOf(Configuration.Material_Block_Type()));
			// Changes to this block data reach the world only through setBlockData, so each branch
			// writes it back.
			BlockData blockdata = block.getBlockData();
			
			if(blockdata instanceof Directional){
				((Directional) blockdata).setFacing(rpgGetPlayerDirection(loc.getYaw(),p));
				block.setBlockData(blockdata);
			}
			if (blockdata instanceof Orientable) {
				// An Orientable block takes only an axis, so the facing is reduced to its axis.
				Axis axis = convertBlockFaceToAxis(rpgGetPlayerDirection(loc.getYaw(),p));
				((Orientable) blockdata).setAxis(axis);
				block.setBlockData(blockdata);
			}
			if (blockdata instanceof Rotatable) {
				((Rotatable) blockdata).setRotation(rpgGetPlayerDirection(loc.getYaw(),p));
				block.setBlockData(blockdata);
			}
			
			ManagerMP.instance.getMarkets().get(p.getUniqueId()).setBlock(block);
			
		}catch(Exception ex) {
			Bukkit.getConsoleSender().sendMessage(Mensajes
					.ChatOnColor("&6Marketplace &8>> &4Error: &eCreating the block under the player  1.13"));
			ex.printStackTrace();
		}
	}
	
	@SuppressWarnings("deprecation")
	public void createChest12(Location loc, Player p) {
		
		try {
			loc.setDirection(p.getLocation().getDirection());
			Block block = loc.getBlock();
			block.setType(Material.valueOf(Configuration.Material_Block_Type()));
			// Only a CHEST gets a facing here, and any other material keeps its default.
			if(Configuration.Material_Block_Type().equalsIgnoreCase("CHEST")) {
				BlockState state = block.getState();
				Chest chest = (Chest) state.getData();
				chest.setFacingDirection((rpgGetPlayerDirection(loc.getYaw(), p)));
				// update writes the changed material data back to the block.
				state.update();
			}
			ManagerMP.instance.getMarkets().get(p.getUniqueId()).setBlock(block);
		}catch(Exception ex) {
			Bukkit.getConsoleSender().sendMessage(Mensajes
					.ChatOnColor("&6Marketplace &8>> &4Error: &eCreating the block 1.12 under for the player"));
			ex.printStackTrace();
		}
		
	}
	

	/**
	 * UP and DOWN map to Y, NORTH and SOUTH to Z, EAST and WEST to X, and any other face to X.
	 */
	private Axis convertBlockFaceToAxis(BlockFace blockFace) {
		switch(blockFace) {
			case UP:
			case DOWN:
				return Axis.Y;
				
			case SOUTH:
			case NORTH:
				return Axis.Z;
				
			case EAST:
			case WEST:
				return Axis.X;
				
				default:
					return Axis.X;
		}
		
	}
	
	
	/**
	 * Shifts a negative yaw up by 360, then buckets it into 90-degree sectors centred on south,
	 * west, north and east. For example, -100 becomes 260, which falls in [225, 315) and gives
	 * EAST.
	 */
	private BlockFace rpgGetPlayerDirection(float yaw, Player p) {
		if(yaw < 0) {
			yaw += 360;
		}
		if(yaw >=315 || yaw <45) {
			return BlockFace.SOUTH; 

		}else if(yaw >=45 && yaw < 135) {
			return BlockFace.WEST; 

		}else if(yaw >=135 && yaw < 225) {
			return BlockFace.NORTH; 
		
		}else if(yaw >=225 && yaw <315) {
			return BlockFace.EAST; 
		}
	// Reached only for NaN, because every other value falls into one of the ranges above.
	return BlockFace.SOUTH;
	}
	
	
	
/**

Puts the price lines at the top of the item's lore

@param item ItemStack
@param price price
@return the same ItemStack with price lore
*/

public ItemStack setPriceLore(ItemStack item, int price, Seller m, int slot) {

ItemMeta metas = item.getItemMeta();

// Starts empty and takes a copy of the existing lore when there is one.
ArrayList<String> lore = new ArrayList<>();

if (item.hasItemMeta()) {

if (item.getItemMeta().hasLore()) {

lore = new ArrayList<>(item.getItemMeta().getLore());

}

}

// Each add goes to index 0, so the final order is blank, Price, Price_Info, blank, then the old
// lore.
lore.add(0, " ");

lore.add(0,
Mensajes.ChatOnColor(
Configuration.Price_Info()
));

lore.add(0, Mensajes
.ChatOnColor(Configuration.Price()
.replaceAll("%price%", formatCurrencyNoComma(String.valueOf(price)))));

lore.add(0, " ");

metas.setLore(lore);

item.setItemMeta(metas);

return item;

}
/**
 * Parses the string as a double and prints it with no decimals, so a non-numeric string throws
 * NumberFormatException.
 */
private String formatCurrencyNoComma(String set) {
return new DecimalFormat("###,###,##0")
.format(Double.parseDouble(set));
}



/**
 * Reads a material spec from the config path material, such as WOOL or WOOL;14. With a semicolon,
 * the part after it becomes the stack's data value. If anything fails, the error is logged and the
 * method returns whatever i holds at that point, which is null if the stack was not built yet.
 */
public ItemStack getColoredItem(String material,String name,boolean enc) {
FileConfiguration config = RPGMarketplace.instance.getConfig();
ItemStack i = null;
try {
String materia = config.getString(material);
Material type;
int meta;
if(materia.contains(";")) {
String[] splitted = materia.split(";");
type = Material.valueOf(splitted[0]);
meta = Integer.valueOf(splitted[1]);
i = new ItemStack(type,1,(short) meta);
} else {
type = Material.valueOf(materia);
i = new ItemStack(type);
}
// AIR gets no display name or enchant.
if (type != Material.AIR && type != null) {
ItemMeta itemMeta = i.getItemMeta();
itemMeta.setDisplayName(Mensajes.ChatOnColor(config.getString(name)));
// When enc is set, a level-1 DURABILITY enchant makes the item glow, and HIDE_ENCHANTS keeps it
// off the tooltip.
if(enc){itemMeta.addEnchant(Enchantment.DURABILITY, 1, false);	
itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);}
i.setItemMeta(itemMeta);
}
} catch (Exception ex) {
Bukkit.getConsoleSender().sendMessage(Mensajes.ChatOnColor("&4[&6RPG MarketPlace&4] &8>> &4 Error Creating Items, check materials"));
ex.printStackTrace();
}
return i;
}
}
