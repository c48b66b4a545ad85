/*
 * Keeps an admin-curated item list and a marketplace mode (normal, whitelist or blacklist), and
 * shows each in its own chest inventory. The constructor builds both inventories, fills the list
 * from the "Items" section of the item-list config and reads "Mode", which draws the three mode
 * buttons. The list is kept in listItems, and the 54-slot inventory is cleared and refilled from
 * it whenever it changes or is opened. closeServerMakets closes every open view and writes the
 * list back to config under fresh indexes.
 */
package dramerio.rpgmp.managers;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import dramerio.rpgmp.Creators;
import dramerio.rpgmp.RPGMarketplace;
import dramerio.rpgmp.utiles.Config;
import dramerio.rpgmp.utiles.Configuration;
import dramerio.rpgmp.utiles.Mensajes;

public class ManagerADM
{
/**
 * Set by the constructor, so it points at the most recently built manager.
 */
public static ManagerADM instance;

Inventory inv;
Inventory imode;

/**
 * Holds the list itself; inv is only a view of it. The view is refilled in list order, so while no
 * two entries are similar, slot i shows entry i, which is what lets a clicked slot be passed to
 * removeItemListFromConfig as a list index.
 */
ArrayList<ItemStack> listItems = new ArrayList<ItemStack>();

/**
 * Read when the object is created, so RPGMarketplace.instance must already be set.
 */
private Config confLista = RPGMarketplace.instance.getItemList();

MarketMode stat_mode;
private enum MarketMode {normal, whitelist, blacklist}
				
   /**
    * iniInvVer must run before loadMarketMode, because setModeShine writes the mode buttons into
    * imode. inv stays empty here until the first add or openList refills it.
    */
   public ManagerADM()
   {
	   instance = this;
	   iniInvVer();
	   loadItemList();
	   loadMarketMode();
   }
   
   /**
    * Both titles come from Configuration; on servers where isNewerVersion(113) is false, the
    * warning is printed even when neither title is too long.
    */
   private void iniInvVer()
   {
	 //Versiones antiguas limitan el titulo del inventario a 31 caracteres
	   if(Mensajes.isNewerVersion(113))
	   {
		   inv = Bukkit.createInventory(null, 54, Configuration.Default_Inv_Items_Name());
		   imode = Bukkit.createInventory(null, 9, Configuration.Default_Inv_Mode_Name());
	   }
	   else
	   {
		   Bukkit.getConsoleSender().sendMessage(Mensajes.ChatOnColor("&6Marketplace &8>> &4Warning: "
		   		+ "&eWhiteList/BlackList Inventory Tittle Reduced to 31 characters"
		   		+ " version do not support more! "));
		   String titles_list = Configuration.Default_Inv_Items_Name();
		   String titles_mode = Configuration.Default_Inv_Mode_Name();
		   if(titles_list.length() > 31)
		   {
			   // Keeps the first 31 characters, so a 40-character title loses its last 9.
			   titles_list = titles_list.substring(0, 31);
		   }
		   if(titles_mode.length() > 31)
		   {
			   titles_mode = titles_mode.substring(0, 31);
		   }
		   
		   inv = Bukkit.createInventory(null, 54, titles_list);
		   imode = Bukkit.createInventory(null, 9, titles_mode);
	   }
   }
   
   /**
    * Reads only the direct children of "Items" and appends them in key order without clearing
    * first, so a second call would add every entry again. If the section is missing, the list is
    * left as it is.
    */
   public void loadItemList()
   {
	         if(confLista.getConfigurationSection("Items") == null) return;
		   
	         for(String item : confLista.getConfigurationSection("Items").getKeys(false))
			   {
				   listItems.add(confLista.getItemStack("Items." +item));
			   }
   }
   
   public void addItemToList(Player p, boolean offhandpermit)
   {
	   ItemStack item = null;
	   
	   // offhandpermit chooses the main-hand API over getItemInHand. In either case an item of
	   // type AIR counts as an empty hand.
	   if(offhandpermit && p.getInventory().getItemInMainHand().getType() != Material.AIR && p.getInventory().getItemInMainHand() != null)
	   {
		   item = p.getInventory().getItemInMainHand();
	   }
       else if(p.getItemInHand().getType() != Material.AIR && p.getItemInHand() != null)
       {
    	   item = p.getItemInHand();
       }
	   
	   if(item != null)
	   {
		   // A similar item that is already listed is skipped without any message.
		   if(!containsItem(item))
		   {
			    // Stores a copy, so later changes to the stack in the player's hand do not reach
			    // the list.
			    listItems.add(item.clone());
				inv.clear();
			     //rellenamos el inv. principal
			     if(!listItems.isEmpty())
				   {
					    for(ItemStack obj : listItems)
					    {
					    	inv.addItem(obj);
					    }
				   }
		   }
	   }
	   else
	   {
		   // Only an empty hand gets this message; a rejected duplicate does not.
		   p.sendMessage(Mensajes.ChatOnColor(Configuration.Msg_Invalid_Imput()));
	   }
	   
   }
   
   /**
    * With an empty list the inventory is not cleared and is opened as it stands.
    */
   public void openList(Player p)
   {
	   //recargamos inventario para vision de objetos(si es añadido o removido en caliente)
	   if(!listItems.isEmpty())
	   {
		   inv.clear();
		   for(ItemStack obj : listItems)
		   {
			    inv.addItem(obj);
		   }
	   }
	   p.openInventory(this.inv);
   }
   
   public void removeItemListFromConfig(Player p, int slot)
   {
		   // slot is used directly as a list index; the change stays in memory until
		   // closeServerMakets writes the list to config.
		   listItems.remove(slot);
		   //Clearing inventario && reloading todo el inventory
		   inv.clear();
		   //rellenamos el inv. principal
		   if(!listItems.isEmpty())
		   {
			    for(ItemStack obj : listItems)
			    {
			    	inv.addItem(obj);
			    }
		   }
   }
   
   /**
    * Viewers are copied into their own list first, because closing an inventory takes the player
    * out of getViewers() while it is being looped over.
    */
   public void recargarConf(Player p)
   {
	   //Recargaremos c/u de nuestros inventarios
	   ArrayList<HumanEntity> conectados_list = new ArrayList<HumanEntity>();
	   for(HumanEntity viewer : inv.getViewers())
	   {
		   conectados_list.add(viewer);
	   }
	   //Versiones antiguas limitan el titulo del inventario a 31 caracteres
	   String titles_list = Configuration.Default_Inv_Items_Name();
	   String titles_mode = Configuration.Default_Inv_Mode_Name();
	   if(!Mensajes.isNewerVersion(113) && titles_list.length() > 31)
	   {
		   titles_list = titles_list.substring(0, 31);
	   }
	   if(!Mensajes.isNewerVersion(113) && titles_mode.length() > 31)
	   {
		   titles_mode = titles_mode.substring(0, 31);
	   }
	   // Only inv is rebuilt here, with titles read again from Configuration; openList then
	   // refills it and reopens it for each viewer, who must be a Player for the cast.
	   inv = Bukkit.createInventory(null, 54, titles_list);
	   
	   for(HumanEntity viewer : conectados_list)
	   {
		   viewer.closeInventory();
		   openList((Player)viewer);
	   }
	   
	   //List de conectados para el modo de marketplace.
	   ArrayList<HumanEntity> conectados_mode = new ArrayList<HumanEntity>();
	   for(HumanEntity viewer : imode.getViewers())
	   {
		   conectados_mode.add(viewer);
	   }
	   
	   imode = Bukkit.createInventory(null, 9, titles_mode);
	   // imode is recreated empty, so loadMarketMode must run before viewers reopen it, to read
	   // "Mode" again and redraw the buttons.
	   loadMarketMode();
	   
	   for(HumanEntity viewer : conectados_mode)
	   {
		   viewer.closeInventory();
		   viewer.openInventory(imode);
	   }
	   
	   // Sets the value without calling save.
	   confLista.set("Mode", stat_mode.toString());
   }
   
   public void closeServerMakets()
   {
	   ArrayList<HumanEntity> aux_list = new ArrayList<HumanEntity>();

	   // As in recargarConf, viewers are copied before closing so the viewer list is not changed
	   // while it is looped over.
	   if(!inv.getViewers().isEmpty())
	   {
		   for(HumanEntity viewer : inv.getViewers())
		   {
			   aux_list.add(viewer);
		   }
		   for(HumanEntity jugador : aux_list)
		   {
			   jugador.closeInventory();
		   }
	   }
	   
	   //Guardamos en config items si los hay
	   confLista.set("Items", "");
	   if(!listItems.isEmpty())
	   {
		   int i = 0;
		   for(ItemStack objetos : listItems)
		   {
			  confLista.set("Items." +i, objetos);
			  i++;
		   }
	   }
	   confLista.save();      
	   
	  //Fijamos el modo en config
	  confLista.set("Mode", stat_mode.toString());
	  
	  ArrayList<HumanEntity> aux_list2 = new ArrayList<HumanEntity>();
	  for(HumanEntity viewer : imode.getViewers())
	   {
		  aux_list2.add(viewer);
	   }
	  for(HumanEntity jugador : aux_list2)
	  {
		  jugador.closeInventory();
	  }
   }
   
   public void openModeView(Player p)
   {
	   p.openInventory(this.imode);
   }
   
   private void loadMarketMode()
   {
	   stat_mode = getMarketMode( confLista.getString("Mode") );
	   setModeShine();
   }
   
   /**
    * Each mode has a fixed button slot (normal 2, whitelist 4, blacklist 6); the final true is
    * passed only for the button of the active mode.
    */
   private void setModeShine()
   {
	      //Clase auxiliar
		   Creators em = new Creators();
		   
		   //Fijar type market normal view item
		   if(stat_mode == MarketMode.normal)
		   {
			   imode.setItem(2, em.getColoredItem("GUI.Normal_Mode.material", "GUI.Normal_Mode.name", true));
		   }
		   else
		   {
			   imode.setItem(2, em.getColoredItem("GUI.Normal_Mode.material", "GUI.Normal_Mode.name", false));
		   }
		   
		   //Fijar type market whitelist view item.
		   if(stat_mode == MarketMode.whitelist)
		   {
			   imode.setItem(4, em.getColoredItem("GUI.WhiteList_Mode.material", "GUI.WhiteList_Mode.name", true));
		   }
		   else
		   {
			   imode.setItem(4, em.getColoredItem("GUI.WhiteList_Mode.material", "GUI.WhiteList_Mode.name", false));
		   }
		   
		   //Fijar type market blacklist view item
		   if(stat_mode == MarketMode.blacklist)
		   {
			   imode.setItem(6, em.getColoredItem("GUI.BlackList_Mode.material", "GUI.BlackList_Mode.name", true));
		   }
		   else
		   {
			   imode.setItem(6, em.getColoredItem("GUI.BlackList_Mode.material", "GUI.BlackList_Mode.name", false));
		   }
   }
   
   /**
    * Slots match setModeShine's layout. Any other slot leaves the mode unchanged but still saves,
    * redraws the buttons and reopens the view for the player.
    */
   public void changeMarketMode(int slot_position, Player p)
   {
	   switch(slot_position)
	   {
	   case 2:
		  stat_mode = MarketMode.normal;
		  confLista.set("Mode", "normal");
		   break;
	   case 4:
		  stat_mode = MarketMode.whitelist;
		  confLista.set("Mode", "whitelist");
		   break;
	   case 6:
		  stat_mode = MarketMode.blacklist;
		  confLista.set("Mode", "blacklist");
		   break;
	   }
	   confLista.save();
	   setModeShine();
	   openModeView(p);
   }
   
   //Convierte el texto de config en modo (normal por defecto)
   private MarketMode getMarketMode(String modo)
   {
	   MarketMode mode_aux;
	   
	   // Matching ignores case, so "WhiteList" gives whitelist, and any unknown text falls back to
	   // normal.
	   switch(modo.toLowerCase())
	   {
	   case"normal":
		   mode_aux = MarketMode.normal;
		   break;
	   case"whitelist":
		   mode_aux = MarketMode.whitelist;
		   break;
	   case"blacklist":
		   mode_aux = MarketMode.blacklist;
		   break;
		   default:
			   mode_aux = MarketMode.normal;
	   }
	   
	   return mode_aux;
   }
   
   /**
    * Exposes the mode as a number: 0 for normal, 1 for whitelist, 2 for blacklist.
    */
   public int getMarketMode()
   {
	   switch(stat_mode)
	   {
	   case normal:
		  return 0;
	   case whitelist:
		  return 1;
	   case blacklist:
		  return 2;
		  default:
			  return 0;
	   }
   }
   
   //Comprueba si la lista contiene un item similar
   public boolean containsItem(ItemStack i)
   {
	   // isSimilar ignores stack size, so 5 and 64 of the same item count as a match; the loop
	   // does not stop early and always checks every entry.
	   boolean containItem = false;
	   
	   for(ItemStack item : listItems)
	   {
		  if(item.isSimilar(i)) containItem = true;
	   } 
	   return containItem;
   }
   
}
