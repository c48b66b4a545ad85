/*
 * Keeps named rectangular areas, each tied to one world, both in the worldregion map and in the
 * regions config under "Regions.<name>", with Status, World and corners A and B stored as "x,z"
 * text. Regions are created OFF with both corners "null,null". setPoint fills in the corners and
 * switches a region ON once both X values are set, and changeStatus toggles a region only when
 * both are present. checkDistinctLoc uses the ON regions to decide whether a player's position
 * allows an action, and getRegionsInRange lists the regions that lie entirely inside a square
 * around a block.
 */
package dramerio.rpgmp.managers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

import dramerio.rpgmp.RPGMarketplace;
import dramerio.rpgmp.objects.WG;
import dramerio.rpgmp.utiles.Config;
import dramerio.rpgmp.utiles.Configuration;
import dramerio.rpgmp.utiles.Mensajes;

public class ManagerWR 
{

/**
 * Set by the constructor to the most recently built manager.
 */
public static ManagerWR instance;

/**
 * Keys are region names, and they match the config keys, so lookups are case-sensitive.
 */
HashMap<String, WG> worldregion = new HashMap<String, WG>();
/**
 * Read when the object is created, so the plugin instance must already exist.
 */
private Config pl = RPGMarketplace.instance.getRegions();

	   public ManagerWR()
	   {
		   instance = this;
		   loadRegions();
	   }

	   private void loadRegions()
	   {
		   try 
		   {
				// Status is OFF only for the exact text "OFF"; anything else loads as ON. A corner
				// of "12.0,-30.0" gives x 12.0 and z -30.0, and the text "null" gives a null
				// coordinate. An exception stops the loop, keeping the regions already added and
				// printing the error.
				if(pl.contains("Regions." ))
				{
					for(String key : pl.getConfigurationSection("Regions.").getKeys(false))
					{
						WG.Status stat = pl.getString("Regions." +key +".Status").equals("OFF") ? WG.Status.OFF : WG.Status.ON;
						String world = pl.getString("Regions." +key +".World");
						
						String coord = pl.getString("Regions." +key +".A");
						String[] part = coord.split(",");
						Double ax = part[0].equals("null") ? null : Double.valueOf(part[0]);
						Double az = part[1].equals("null") ? null : Double.valueOf(part[1]);
						
						String coord2 = pl.getString("Regions." +key +".B");
						String[] part2 = coord2.split(",");
						Double bx = part2[0].equals("null") ? null : Double.valueOf(part2[0]);
						Double bz = part2[1].equals("null") ? null : Double.valueOf(part2[1]);
						
						worldregion.put(key, new WG(stat, world, ax, az, bx, bz));
					}
				}
			
				Bukkit.getConsoleSender().sendMessage(Mensajes.ChatOnColor("&4[&6RPG Marketplace&4] &8>> &eRegions loaded correctly"));  
		   }
		   catch(Exception e)
			 {
				Bukkit.getConsoleSender().sendMessage(Mensajes.ChatOnColor("&4[&6RPG Marketplace&4] &8>> &4Error: &eLoading regions"));
				e.printStackTrace();
			 }
	   }
	  
	   public void createRegion(String name, Player p)
	   {
		   if(containsRegion(name))
		   {
			   p.sendMessage(Configuration.Msg_Region_Exist());
		   }
		   else
		   {
			   // Only the world is known at creation; the config records the region as OFF, with
			   // both corners unset.
			   worldregion.put(name, new WG(p.getWorld().getName()));
			   pl.set("Regions." +name +".Status", WG.Status.OFF.toString());
			   pl.set("Regions." +name +".World", p.getWorld().getName());
			   pl.set("Regions." +name +".A", "null,null");
			   pl.set("Regions." +name +".B", "null,null");
			   pl.save();
			   p.sendMessage(Configuration.Msg_Region_Created());
		   }
	   }
	   
	   public void deleteRegion(String r, Player p)
	   {
		   if(!containsRegion(r))
		   {
			   p.sendMessage(Configuration.Msg_Region_No_Exist());
		   }
		   else
		   {
			   worldregion.remove(r);
			   // Setting the path to null removes the region's whole section.
			   pl.set("Regions." +r,null);
			   pl.save();
			   p.sendMessage(Configuration.Msg_Region_Delete());
		   }
	   }
	   
	   public void setPoint(String opt, String region, Player p)
	   {
		   if(!containsRegion(region))
		   {
			   p.sendMessage(Configuration.Msg_Region_No_Exist());
		   }
		   else
		   {
			   WG wg = worldregion.get(region);
			   if(!p.getWorld().getName().equals(wg.getWorld()))
			   {
				   p.sendMessage(Configuration.Msg_Wrong_World().replaceAll("%world%", wg.getWorld()));
			   }
			   else
			   {
				   // Only "A", in any case, sets corner A; every other value sets corner B.
				   if(opt.equalsIgnoreCase("A"))
				   {
					   wg.setX1(p.getLocation().getX());
					   wg.setZ1(p.getLocation().getZ());
					   // The map keeps the exact position, but the config keeps the floored block
					   // coordinate as a double, so standing at x -3.2 stores "-4.0" while memory
					   // holds -3.2.
					   pl.set("Regions." +region +".A", Math.floor(p.getLocation().getBlockX()) +"," +Math.floor(p.getLocation().getBlockZ()));
					   p.sendMessage(Configuration.Msg_Point_Set().replaceAll("%point%", "A").replaceAll("%region%", region));
				   }
				   else
				   {
					   wg.setX2(p.getLocation().getX());
					   wg.setZ2(p.getLocation().getZ());
					   pl.set("Regions." +region +".B", Math.floor(p.getLocation().getBlockX()) +"," +Math.floor(p.getLocation().getBlockZ()));
					   p.sendMessage(Configuration.Msg_Point_Set().replaceAll("%point%", "B").replaceAll("%region%", region));
				   }
				   
				   // Only the two X values are checked; when both are set, the region is switched
				   // ON, and the file is saved after either corner is set.
				   if(wg.getX1() != null && wg.getX2() != null)
					 {
						wg.setStatus(WG.Status.ON);
						pl.set("Regions." +region +".Status", "ON");
					 }
				   pl.save();
			   }
		   }
		  
	   }
	   
	   public void changeStatus(String r, Player p)
	   {
		   if(!containsRegion(r))
		   {
			   p.sendMessage(Configuration.Msg_Region_No_Exist());
		   }
		   else
		   {
			   WG wg = worldregion.get(r);
				 // Toggling is refused until both corners have an X value.
				 if(wg.getX1() == null || wg.getX2() == null)
				 {
					 p.sendMessage(Configuration.Msg_Set_Points()); 
				 }
				 else
				 {
					 if(wg.getStatus() == WG.Status.OFF)
					 {
						 wg.setStatus(WG.Status.ON);
						 pl.set("Regions." +r +".Status", "ON");
					 }
					 else
					 {
						 wg.setStatus(WG.Status.OFF);
						 pl.set("Regions." +r +".Status", "OFF");
					 }
					 pl.save();
					 p.sendMessage(Configuration.Msg_Status_Change().replaceAll("%status%", wg.getStatus().toString()));
				 } 
		   }
		  
	   }
	   
	   public void regionList(Player p)
	   {
		   if(worldregion.isEmpty())
		   {
			   p.sendMessage(Configuration.Msg_No_Regions());
		   }
		   else
		   {
			   String list = "";
			   for (Map.Entry<String, WG> entry : worldregion.entrySet())
			   {
			      // HashMap order is not fixed, and each name is followed by a space, including
			      // the last.
			      list = list +entry.getKey() +" ";
			   }
			   p.sendMessage(Configuration.Msg_Regions_List().replaceAll("%list%", list) );
		   }
	   }
	   
	   public void checkRegion(String r, Player p)
	   {
		   if(!worldregion.containsKey(r))
				{
				  p.sendMessage(Configuration.Msg_Region_No_Exist());
				}
		   else
		   {
				WG wg = worldregion.get(r);
				
				List<String> check_msg = Configuration.Msg_Check_Region();
				for(int i = 0; i < check_msg.size() ; i++)
				{
					// Colors are applied before the placeholders are filled; a set coordinate is
					// shown floored, and an unset one shows the configured not-set text.
					p.sendMessage( Mensajes.ChatOnColor(check_msg.get(i)).replaceAll("%region%", r)
							.replaceAll("%status%", wg.getStatus().toString() )
							.replaceAll("%world%", wg.getWorld() )
							.replaceAll("%pointA%", (wg.getX1() != null ? String.valueOf(Math.floor(wg.getX1())) : Configuration.Msg_Coord_Not_Set() ) +"," + (wg.getZ1() != null ? String.valueOf(Math.floor(wg.getZ1())) : Configuration.Msg_Coord_Not_Set()) )
			                .replaceAll("%pointB%", (wg.getX2() != null ? String.valueOf(Math.floor(wg.getX2())) : Configuration.Msg_Coord_Not_Set() ) +"," +(wg.getZ2() != null ? String.valueOf(Math.floor(wg.getZ2())) : Configuration.Msg_Coord_Not_Set()) ) );
				}
		   }

	   }
	   
//	 true si no hay regiones activas o si el jugador esta dentro de una region activa de su mundo.
	   public boolean checkDistinctLoc(Player p)
	   {
		   if(worldregion.isEmpty()) return true;
		   Location loc = p.getLocation();
		   boolean allow_action = true;
		   
		   for (Map.Entry<String, WG> entry : worldregion.entrySet())
		   {
			   if(entry.getValue().getStatus() == WG.Status.ON && entry.getValue().getWorld().equals(p.getWorld().getName()))
			   {
				   allow_action = false;
				   
				   // Corners are sorted, so they may be given in either order: A at x 10 and B at
				   // x -5 give the range -5 to 10, bounds included.
				   double coord[] = {entry.getValue().getX1(), entry.getValue().getX2()};
				   Arrays.sort(coord);
				   double coord2[] = {entry.getValue().getZ1(), entry.getValue().getZ2()};
				   Arrays.sort(coord2);
				   
				   if(loc.getX() >= coord[0] && loc.getX() <= coord[1] && loc.getZ() >= coord2[0] && loc.getZ() <= coord2[1])
				   {
					    // The first ON region that contains the player allows the action.
					    return true;
				   }
				   
			   }
			   else
			   {
				   if(entry.getValue().getStatus() == WG.Status.ON)
				   {
					   // An ON region in another world also denies the action, so while any region
					   // is active a player in a world with no regions is refused.
					   allow_action = false;
				   }
			   }
			 
		   }
		   
		  return allow_action;
	   }
	   
	   public void getRegionsInRange(Block b, int range, Player p)
	   {
		   List<String> names_in_range = new ArrayList<String>();
		   if(worldregion.isEmpty())
		   {
			   p.sendMessage(Configuration.Msg_Regions_List().replaceAll("%list%", " "));
			   return;
		   }
		   
		   String world = b.getWorld().getName();
		   // The search box is a square reaching range blocks each way: for a block at x 100 with
		   // range 20, X runs from 80 to 120.
		   double maxX = b.getX() +range;
		   double minX = b.getX() -range;
		   double maxZ = b.getZ() +range;
		   double minZ = b.getZ() -range;
		   
		   for (Map.Entry<String, WG> entry : worldregion.entrySet())
		   {
			   //regiones sin ambos puntos no tienen area
			   if(entry.getValue().getX1() == null || entry.getValue().getX2() == null
					   || entry.getValue().getZ1() == null || entry.getValue().getZ2() == null)
			   {
				   continue;
			   }
			   if(entry.getValue().getWorld().equals(world))
			   {
				   double coord1[] = {entry.getValue().getX1(), entry.getValue().getX2()};
				   Arrays.sort(coord1);
				   double coord2[] = {entry.getValue().getZ1(), entry.getValue().getZ2()};
				   Arrays.sort(coord2);
				   
				   // Both ends must lie inside the box, so only regions wholly within it are
				   // listed: a region from x 90 to 130 is dropped.
				   if(!(coord1[0] >= minX) || !(coord1[0] <= maxX) || !(coord1[1] >= minX) || !(coord1[1] <= maxX))
				   {
					   continue;
				   }
				   else if(!(coord2[0] >= minZ) || !(coord2[0] <= maxZ) || !(coord2[1] >= minZ) || !(coord2[1] <= maxZ))
				   {
					   continue;
				   }
				   else
				   {
					   names_in_range.add(entry.getKey());
				   }
			   }
		   }
		   
		   // The list is shown in List.toString() form, such as "[spawn, market]".
		   p.sendMessage(Configuration.Msg_Regions_List().replaceAll("%list%", names_in_range.toString() ));
	   }
	   
	   
	   public boolean containsRegion(String name)
	   {
		   return worldregion.containsKey(name);
	   }
	   
	   
	   /**
	    * Returns the map itself, so changes a caller makes to it change this manager's regions but
	    * are not saved to config.
	    */
	   public HashMap<String, WG> getWorldregion()
	   {
		   return worldregion;
	   }
	  
}
