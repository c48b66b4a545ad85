/*
 * Bukkit listener that links player, inventory and block events to the marketplace state held in
 * the ManagerMP and ManagerADM singletons. A seller's market is closed on dismount, quit, death
 * and some teleports; dismount and quit skip sellers recorded as offline, whose markets stay open
 * through a villager. On rejoin, that villager is removed, the money stored on the market is
 * deposited and the market is closed. Clicks are sent either to admin menus, matched by
 * colour-stripped title, or to market inventories, where the owner takes items back and others
 * buy. Both fields read the singletons when the listener is built, so the managers must exist
 * first.
 */
package dramerio.rpgmp.events;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.spigotmc.event.entity.EntityDismountEvent;

import dramerio.rpgmp.RPGMarketplace;
import dramerio.rpgmp.managers.ManagerADM;
import dramerio.rpgmp.managers.ManagerMP;
import dramerio.rpgmp.objects.Seller;
import dramerio.rpgmp.utiles.Configuration;
import dramerio.rpgmp.utiles.Mensajes;

public class MaketEvents implements Listener{

	private ManagerMP marketManager = ManagerMP.instance;
	private ManagerADM adminManager = ManagerADM.instance;

	
	@EventHandler
	public void onDismount(EntityDismountEvent e) {
		if(e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			// Offline sellers keep their market open through a villager, so leaving the seat or
			// the server must not close it.
			if(marketManager.containsPlayer(p))
				if(!marketManager.containsOfflinePlayer(p.getUniqueId()))
							marketManager.closeMarket(p);
		}
	}
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		
		Player player = e.getPlayer();
		if(marketManager.containsPlayer(player))
			if(!marketManager.containsOfflinePlayer(player.getUniqueId()))
					marketManager.closeMarket(player);		
	}
	
	@EventHandler(priority = EventPriority.LOWEST)
	public void onPlayerJoin(PlayerJoinEvent e) {
		if(!Mensajes.isNewerVersion(111)) return;
		Player player =  e.getPlayer();
		// Order matters: the villager mapping is dropped and the entity removed before the stored
		// money is paid, and only then is the market closed.
		if(marketManager.containsOfflinePlayer(player.getUniqueId())) {
			UUID idEntidad = marketManager.getKeyFromOffline(player.getUniqueId());
			Entity entity = Bukkit.getEntity(idEntidad);
			System.out.println("ID Entidad AFK Reabierto: " + idEntidad);
			marketManager.getOfflineMarkets().remove(idEntidad);
			if(entity != null) entity.remove();
			Double dinero = marketManager.getMarkets().get(player.getUniqueId()).getMoneyAFK();
			player.sendMessage(Configuration.Msg_Rejoin_Market().replace("%price%", Double.toString(dinero)));		
			RPGMarketplace.instance.getEconomy().depositPlayer(player, dinero);
			marketManager.closeMarket(player);
		}
		// Runs whether or not an offline market was found above, so saved market data is restored
		// on any join that has an entry under this UUID.
		if(RPGMarketplace.instance.getAfkItems().contains("Data."+player.getUniqueId()))
			marketManager.restoreMarketData(player);
	}
		
		
	@EventHandler
	public void clickearInventarioItems(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		int slot = e.getSlot();
		
		// Titles are compared with colour codes stripped from both sides, so only the visible text
		// has to match the configured name.
		if(Mensajes.NoChatOnColor(e.getView().getTitle()).equals(Mensajes.NoChatOnColor(Configuration.Default_Inv_Items_Name()))) {			
			ItemStack item = (e.getCurrentItem() != null && e.getCurrentItem().getType() != Material.AIR) ? e.getCurrentItem() : null;
			
			
			if(item != null)
				if(hasClickedTop(e)) {

					Inventory inv = e.getInventory();
					ItemStack[] items = inv.getStorageContents();
					// The slot is an index into the top inventory only because the hasClickedTop
					// check has passed.
					items[slot] = null;					
					inv.setStorageContents(items);
					adminManager.removeItemListFromConfig(p, slot);

				}

			// The click is cancelled even for an empty slot or a click in the player's own
			// inventory, so nothing can be moved while this menu is open.
			e.setCancelled(true);					
			
		}		
		if(Mensajes.NoChatOnColor(e.getView().getTitle()).equals(Mensajes.NoChatOnColor(Configuration.Default_Inv_Mode_Name()))) {			
			if(hasClickedTop(e))
				adminManager.changeMarketMode(slot, p);
			e.setCancelled(true);		
			
		}		
		
	
	}
	
	
	@EventHandler
	public void clickearInventarioMercado(InventoryClickEvent e) {
		
		Player p = (Player) e.getWhoClicked();
		int slot = e.getSlot();	
		if(!marketManager.isMarket(p)) return;
		

			ItemStack item = (e.getCurrentItem() != null && e.getCurrentItem().getType() != Material.AIR) ? e.getCurrentItem() : null;
			// A market inventory is held by its seller, so the holder is the owner whose market is
			// being viewed.
			Player owner = (Player) e.getInventory().getHolder();

			// The owner clicking their own market takes the item back rather than buying it.
			if(owner.getName().equalsIgnoreCase(p.getName())) {
				if(item != null)
					if(hasClickedTop(e)) {
						
						ItemStack cleanItem = marketManager.removePriceLore(item);
						e.getInventory().remove(cleanItem);
						// addItem returns the stacks that did not fit, and each of these is
						// dropped at the player's feet so nothing is lost.
						for(ItemStack resto : p.getInventory().addItem(cleanItem).values())
							p.getWorld().dropItem(p.getLocation(), resto);
						p.sendMessage(Configuration.Msg_Item_Back());
							
					}
				
				e.setCancelled(true);
				
				return;							
			}
			
			if(item != null && item.getType() != Material.AIR)
				if(hasClickedTop(e)) {
					
					  // A left click passes true and a right click passes false to
					  // buyItemByAmount; every other click type does nothing but is still
					  // cancelled below.
					  switch (e.getClick()) {
						case LEFT:
							marketManager.buyItemByAmount(item, p, true, slot, owner);
							break;
						case RIGHT:
							marketManager.buyItemByAmount(item, p, false, slot, owner);
							break;
						default:
							break;
						}
				
				}

			e.setCancelled(true);
	}

	// Raw slot and slot only match inside the top inventory
	public static boolean hasClickedTop(InventoryClickEvent e) {
		if(e.getRawSlot() == e.getSlot())
			return true;
		return false;
	}
	
	@EventHandler
	public void closeInv(InventoryCloseEvent e) {
		if (!(e.getPlayer() instanceof Player))
			return;
		Player p = (Player) e.getPlayer();
		Player owner = null;
		// Only a visitor closing the inventory notifies the owner; the owner closing their own
		// view sends nothing.
		if (marketManager.isMarket(p))
			if((owner = (Player) e.getInventory().getHolder()) != null)
				if (!owner.getName().equals(p.getName())) {
					owner.sendMessage(Configuration.Msg_Player_Left().replaceAll("%player%", p.getName()));
				}
	}
	
	@EventHandler
	public void clickPlayer(PlayerInteractAtEntityEvent e) {
		if(e.getRightClicked() instanceof Player) {
			Player p = (Player) e.getRightClicked();
			if(marketManager.containsPlayer(p)) {
				Player click = e.getPlayer();
				// Sellers cannot open other markets this way, and a player already viewing this
				// market is not sent a second entry message.
				if(!marketManager.containsPlayer(click) && !marketManager.getMarkets().get(p.getUniqueId()).getInv().getViewers().contains(click)) {
					p.sendMessage(Configuration.Msg_Player_Enter().replace("%player%", click.getName()));
					click.openInventory(marketManager.getMarkets().get(p.getUniqueId()).getInv());
					e.setCancelled(true);	

				}
			}
		}
	}
	
	@EventHandler
	public void playerInteractChest(PlayerInteractEvent e) {			
		// Right-clicks and breaks on chests at registered market locations are cancelled, which
		// keeps those chests out of normal use.
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK)	
			if(e.getClickedBlock().getType() == Material.CHEST) {
				Block b = e.getClickedBlock();
				if(marketManager.isChestLocation(b))
					e.setCancelled(true);
			}
	}
	
	
	
	@EventHandler
	public void chestBreak(BlockBreakEvent e) {
		Block b = e.getBlock();
		if(b.getType() == Material.CHEST)
			if(marketManager.isChestLocation(b))
				e.setCancelled(true);
	}

	
	@EventHandler
	public void onPlayerDeath(EntityDeathEvent e) {
		if(!(e.getEntity() instanceof Player)) return;
		Player p = (Player) e.getEntity();
		if(marketManager.containsPlayer(p)) {
			marketManager.closeMarket(p);
			p.sendMessage(Configuration.Msg_Player_Dead());
		}
	}
	
	@EventHandler
	public void onPlayerTp(PlayerTeleportEvent e) {
		Player p = e.getPlayer();
		// Only plugin, command and ender-pearl teleports close the market; teleports with any
		// other cause leave it open.
		if(e.getCause() == TeleportCause.PLUGIN || e.getCause() == TeleportCause.COMMAND || e.getCause() == TeleportCause.ENDER_PEARL)
			if(marketManager.containsPlayer(p)) {
				marketManager.closeMarket(p);
				p.sendMessage(Configuration.Msg_Player_Tp());
			}
	}
	
	
	@EventHandler
	public void onItemDrop(PlayerDropItemEvent e) {
		Player p =  e.getPlayer();
		// Sellers cannot drop items while their market is open.
		if(marketManager.containsPlayer(p))
			e.setCancelled(true);
	}

	@EventHandler
	public void onClickVillager(PlayerInteractAtEntityEvent e) {
		Player player =  e.getPlayer();
		Entity entity = e.getRightClicked();
		if(!(e.getRightClicked() instanceof Villager)) return;
		Villager vill = (Villager) entity;
		// Villagers stand in for the markets of offline sellers
		if(marketManager.getOfflineMarkets().containsKey(vill.getUniqueId())) {
			e.setCancelled(true);
			// Two lookups are chained: villager UUID to seller UUID in the offline map, then
			// seller UUID to the market.
			UUID uuid = marketManager.getOfflineMarkets().get(vill.getUniqueId());
			player.openInventory(marketManager.getMarkets().get(uuid).getInv());
		}

	}
	
	public Entity setCreatureTypeByName(String type) {
	    EntityType entType = EntityType.valueOf(type);
	    Entity ent = null;
	  
	    if (entType != null) {
	        ent = Entity.class.cast(entType);
	    }
	    return ent;
	}
	
}
