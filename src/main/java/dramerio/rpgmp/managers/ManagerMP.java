/*
 * Keeps one shop (Seller) per owner UUID in markets, and a second map from a spawned villager's
 * UUID to the owner's UUID for shops left open while the owner is away. createMarket places the
 * chest, stand and a 36-slot inventory. setPrice and setPriceAll move priced items into that
 * inventory through checkModeToPutItem. The buy methods check the buyer's space, then move money
 * through the Vault economy and pay the owner, or add to the shop's AFK balance when the owner is
 * away. afkPlayer, closeAfkServerMarkets, checkAFKS and restoreMarketData save and rebuild away
 * shops in the AFK config under "Afk.<world>.<chunkX>-<chunkZ>" and "Data.<owner>".
 */
package dramerio.rpgmp.managers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.IntStream;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.TranslatableComponent;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

import dramerio.rpgmp.Creators;
import dramerio.rpgmp.RPGMarketplace;
import dramerio.rpgmp.objects.Seller;
import dramerio.rpgmp.utiles.Config;
import dramerio.rpgmp.utiles.Configuration;
import dramerio.rpgmp.utiles.Mensajes;

public class ManagerMP {

  /**
   * Assigned by the constructor, so it holds whichever ManagerMP was built last.
   */
  public static ManagerMP instance;

  Creators creators;
  /**
   * Read once when this class is first initialised, so ManagerWR.instance must already be set by
   * then; later reassignments of ManagerWR.instance are not seen here.
   */
  static ManagerWR managerWR = ManagerWR.instance;
  /**
   * Captured at construction time, so ManagerADM must be created before this manager.
   */
  ManagerADM managerADM = ManagerADM.instance;
  // GLOBAL MARKETS
  HashMap<UUID, Seller> markets = new HashMap<>();
  // JOIN MARKET AFK (mob UUID, shop owner UUID)
  HashMap<UUID, UUID> marketsOffline = new HashMap<>();

  public ManagerMP() {
    instance = this;
    creators = new Creators();
  }

  /**
   * A market is made only when the player has none, checkDistinctLoc accepts the spot, and the
   * player stands on the ground with air at their feet, because the chest goes into that block.
   * The Seller is stored before the chest and stand are built, and its inventory is attached
   * afterwards.
   */
  public void createMarket(Player player) {
    if (!this.containsPlayer(player)) {
      if (ManagerMP.managerWR.checkDistinctLoc(player)) {
        Location loc = player.getLocation();
        boolean onGround = player.isOnGround();
        if (loc.getBlock().getType() == Material.AIR && onGround) {
          markets.put(player.getUniqueId(), new Seller(loc.getBlock()));
          // The chest builder is chosen by server version, 1.13 and newer against older.
          if (Mensajes.isNewerVersion(113)) {
            creators.createChest13(loc, player);
          } else {
            creators.createChest12(loc, player);
          }
          creators.createStand(loc, player);
          Inventory inv =
              Bukkit.createInventory(
                  player, 36, Mensajes.ChatOnColor(Configuration.Default_Inv_Name()));
          markets.get(player.getUniqueId()).setInv(inv);
          player.sendMessage(Configuration.Msg_Market_Created());
        } else {
          player.sendMessage(Configuration.Msg_Invalid_Loc());
        }
      } else {
        player.sendMessage(Configuration.Msg_Loc_Not_Allow());
      }
    } else {
      player.sendMessage(Mensajes.ChatOnColor(Configuration.Msg_Market_Own()));
    }
  }

  /**
   * Keys are copied to an array first because closeMarket removes entries from markets, and
   * iterating the live key set while removing would throw ConcurrentModificationException. Owners
   * who are not online are skipped, so their shops stay in the map.
   */
  public void closeServerMakets() {
    if (!markets.isEmpty()) {
      for (UUID uuid : markets.keySet().toArray(new UUID[0])) {
        Player player = Bukkit.getPlayer(uuid);
        if (player != null) {
          this.closeMarket(player);
        }
      }
    }
  }

  /**
   * Saves every away shop so it can be returned later. The saved "Offline.Data" list holds each
   * villager UUID first, then a ride and tag UUID pair for each owner. Each owner value must still
   * have a Seller in markets.
   */
  public void closeAfkServerMarkets() {
    if (!marketsOffline.isEmpty()) {
      Config cachedShop = RPGMarketplace.instance.getAfkItems();
      // uuid entities
      List<String> guardar = new ArrayList<>();
      // Salvar Entidad : IDentidad
      for (UUID entidad : marketsOffline.keySet()) {
        guardar.add(String.valueOf(entidad));
      }
      // Salvar items jugador
      for (UUID owner : marketsOffline.values()) {
        Seller seller = markets.get(owner);
        // The chest block is cleared so the shop does not stay in the world.
        seller.getBlock().setType(Material.AIR);
        cachedShop.set("Data." + owner + ".money", seller.getMoneyAFK());
        // The full contents array is stored, empty slots included; restoreMarketData skips those
        // null entries.
        cachedShop.set("Data." + owner + ".idata", seller.getInv().getContents());
        // IDentidades : Bloque respaldo, Nombre
        guardar.add(String.valueOf(seller.getRide().getUniqueId()));
        guardar.add(String.valueOf(seller.getTag().getUniqueId()));
      }
      cachedShop.set("Offline.Data", guardar);
      cachedShop.save();
    }
  }

  /**
   * Walks every saved "Afk.<world>.<chunk>" list, loads the chunk if needed, removes the recorded
   * entities by UUID, then deletes the whole Afk section and saves.
   */
  public void checkAFKS() {
    Config cachedShop = RPGMarketplace.instance.getAfkItems();
    if (cachedShop.contains("Afk")) {
      for (String mundoACargar :
          cachedShop.getConfigurationSection("Afk").getKeys(false)) { // nombre mundo
        for (String ubicaciones :
            cachedShop
                .getConfigurationSection("Afk." + mundoACargar)
                .getKeys(false)) { // ubicaciones
          // The split only cuts at a hyphen that follows a digit, so negative coordinates survive:
          // "-3--5" gives "-3" and "-5", and "-3-7" gives "-3" and "7".
          String[] contenedor = ubicaciones.split("(?<=\\d)-");
          // createWorld loads the named world, or creates it if it does not exist, before its
          // chunks are touched.
          World world = Bukkit.getServer().createWorld(new WorldCreator(mundoACargar));
          // Bukkit finds an entity by UUID only when it is loaded, which is why an unloaded chunk
          // is loaded before the lookup.
          if (!world
              .getChunkAt(Integer.valueOf(contenedor[0]), Integer.valueOf(contenedor[1]))
              .isLoaded()) {
            if (Bukkit.getWorlds().contains(world)) {
              Location remoteLocation =
                  new Location(
                      Bukkit.getWorld(mundoACargar),
                      Integer.valueOf(contenedor[0]),
                      50,
                      Integer.valueOf(contenedor[1]));
              remoteLocation.getChunk().load();
            }
          }
          List<String> getDataEntity =
              cachedShop.getStringList("Afk." + mundoACargar + "." + ubicaciones);
          // This returns from the whole method, so later sections are not visited and the Afk
          // section is neither cleared nor saved on this call.
          if (getDataEntity.isEmpty()) return;
          for (String player : getDataEntity) {
            UUID id = UUID.fromString(player);
            Entity entity = Bukkit.getServer().getEntity(id);
            if (entity != null) {
              entity.remove();
            }
          }
        }
      }
    }
    // Clearing the section after the removal keeps the next call from handling the same entities
    // again.
    cachedShop.set("Afk", null);
    cachedShop.save();
  }

  /**
   * Pays the owner the money their shop earned while they were away, and gives back the saved
   * items with the price lore stripped. Items that do not fit are dropped at the owner's feet. The
   * owner's Data entry is then deleted, and a message reports the amount, for example "150.0".
   */
  public void restoreMarketData(Player player) {
    Config cachedShop = RPGMarketplace.instance.getAfkItems();
    Economy economy = RPGMarketplace.instance.getEconomy();
    Double money = cachedShop.getDouble("Data." + player.getUniqueId() + ".money");
    economy.depositPlayer(player, money);
    List<ItemStack> iData =
        (List<ItemStack>) cachedShop.getList("Data." + player.getUniqueId() + ".idata");
    for (int i = 0; i < iData.size(); i++) {
      if (iData.get(i) == null) {
        continue;
      }
      // addItem returns the stacks that did not fit, keyed by argument index; each one is dropped
      // on the ground.
      for (ItemStack resto : player.getInventory().addItem(removePriceLore(iData.get(i))).values()) {
        player.getWorld().dropItem(player.getLocation(), resto);
      }
    }
    cachedShop.set("Data." + player.getUniqueId(), null);
    cachedShop.save();
    player.sendMessage(
        Configuration.Msg_Restored_Market().replaceAll("%price%", Double.toString(money)));
  }

  /**
   * The player must own a market. Viewers are collected into a separate list first because closing
   * their inventories changes getViewers while it is being read. After that the chest is cleared,
   * both entities are removed, and the stock goes back to the owner with its price lore stripped;
   * overflow is dropped.
   */
  public void closeMarket(Player player) {
    List<UUID> uuids = new ArrayList<>();
    for (HumanEntity n : markets.get(player.getUniqueId()).getInv().getViewers()) {
      uuids.add(n.getUniqueId());
    }
    for (UUID uuid : uuids) {
      Player viewer = Bukkit.getPlayer(uuid);
      if (viewer.getOpenInventory() != null) {
        viewer.closeInventory();
        viewer.getOpenInventory().close();
        viewer.sendMessage(Configuration.Msg_Shop_Closed());
      }
    }
    markets.get(player.getUniqueId()).getBlock().setType(Material.AIR);
    // On 1.11 and newer each entity is looked up again by UUID and removed only if it is found.
    // Older versions remove the stored references directly.
    if (Mensajes.isNewerVersion(111)) {
      Optional.ofNullable(Bukkit.getEntity(markets.get(player.getUniqueId()).getTag().getUniqueId()))
          .ifPresent(Entity::remove);
      Optional.ofNullable(Bukkit.getEntity(markets.get(player.getUniqueId()).getRide().getUniqueId()))
          .ifPresent(Entity::remove);
    } else {
      markets.get(player.getUniqueId()).getTag().remove();
      markets.get(player.getUniqueId()).getRide().remove();
    }
    for (ItemStack stackItem : markets.get(player.getUniqueId()).getInv().getContents()) {
      if (stackItem != null) {
        // removePriceLore changes the stack in place, so the owner gets the item without its price
        // lines.
        removePriceLore(stackItem);
        for (ItemStack resto : player.getInventory().addItem(stackItem).values()) {
          player.getWorld().dropItem(player.getLocation(), resto);
        }
      }
    }
    markets.remove(player.getUniqueId());
    player.sendMessage(Configuration.Msg_Market_Closed());
  }

  /**
   * Does nothing for a null player or a player with no market. Otherwise the closing message goes
   * to the player themselves before closeMarket runs.
   */
  public void forceCloseMarket(Player player) {
    if (player == null) return;
    if (markets.containsKey(player.getUniqueId())) {
      player.sendMessage("Market closed for " + player.getName());
      this.closeMarket(player);
    }
  }

  /**
   * The player must own a market; otherwise markets.get returns null.
   */
  public void openInv(Player n) {
    n.openInventory(markets.get(n.getUniqueId()).getInv());
  }

  /**
   * Only the first "name " is removed from the argument, and colour codes are applied, so "name
   * &aMy Shop" becomes a green "My Shop" on the tag.
   */
  public void setName(Player player, String name) {
    if (this.containsPlayer(player)) {
      markets
          .get(player.getUniqueId())
          .getTag()
          .setCustomName(Mensajes.ChatOnColor(name.replaceFirst("name ", "")));
    } else {
      player.sendMessage(Configuration.Msg_Market_Needed());
    }
  }

  public int getInvSize(Player player) {
    return getMarkets().get(player.getUniqueId()).getInv().getSize();
  }

  /**
   * The legacy hand lookup is used. The item must not be air, and the market needs at least one
   * empty slot. The price text is parsed later by Integer.valueOf, so text that is not a number
   * throws NumberFormatException.
   */
  public void setPrice(Player player, String price) {
    if (this.containsPlayer(player)) {
      ItemStack stack = player.getItemInHand();
      if (player.getItemOnCursor() != null && stack.getType() != Material.AIR) {
        if (markets.get(player.getUniqueId()).getInv().firstEmpty() != -1) {
          
    		checkModeToPutItem(managerADM.getMarketMode(), player, stack, price, false);
        } else {
          player.sendMessage(Configuration.Msg_Invalid_Space());
        }
      } else {
        player.sendMessage(Configuration.Msg_Invalid_Item());
      }
    } else {
      player.sendMessage(Configuration.Msg_Market_Needed());
    }
  }

  /**
   * Same checks as setPrice, but reads the main hand, for servers that split main and off hand.
   */
  public void setPrice19Up(Player player, String price) {
    if (this.containsPlayer(player)) {
      ItemStack stack = player.getInventory().getItemInMainHand();
      if (player.getItemOnCursor() != null && stack.getType() != Material.AIR) {
        if (markets.get(player.getUniqueId()).getInv().firstEmpty() != -1) {
    		checkModeToPutItem(managerADM.getMarketMode(), player, stack, price, false);
        } else {
          player.sendMessage(Configuration.Msg_Invalid_Space());
        }
      } else {
        player.sendMessage(Configuration.Msg_Invalid_Item());
      }
    } else {
      player.sendMessage(Configuration.Msg_Market_Needed());
    }
  }

	/**
	 * Mode 0 accepts any item, mode 1 only items ManagerADM contains, and mode 2 only items it
	 * does not contain; any other mode places nothing. Returns true when the item was placed. A
	 * rejection message is sent even when silent is true, using price and quantity 0.
	 */
	public boolean checkModeToPutItem(int mode, Player player, ItemStack stack, String price,
			boolean silent) {
		boolean done = false;
		switch (mode) {
		case 0:
			adjacentPutItem(player, stack, price, silent);
			done = true;
			break;
		case 1:
			if (managerADM.containsItem(stack)) {
				adjacentPutItem(player, stack, price, silent);
				done = true;
			} else {
				sendMessageItemBuy(player, null, 0, 0, stack, Configuration.Msg_Not_Allowed_Item());
			}
			break;
		case 2:
			if (!managerADM.containsItem(stack)) {
				adjacentPutItem(player, stack, price, silent);
				done = true;
			} else {
				sendMessageItemBuy(player, null, 0, 0, stack, Configuration.Msg_Not_Allowed_Item());
			}
			break;
		default:
			break;
		}
		return done;

	}

	/**
	 * The price lore is built for the slot firstEmpty will fill, and the priced stack is added to
	 * the market before the original is removed from the player's inventory. The price must parse
	 * as an int.
	 */
	private void adjacentPutItem(Player player, ItemStack stack, String price, boolean silent) {
		Inventory inv = markets.get(player.getUniqueId()).getInv();
		inv.addItem(creators.setPriceLore(stack, Integer.valueOf(price),
				markets.get(player.getUniqueId()), inv.firstEmpty()));
		player.getInventory().remove(stack);
		if (!silent) {
			player.sendMessage(Configuration.Msg_Price_Set());
		}
	}

  /**
   * Tries to price every non-null stack in player slots 0 to 35, with silent adds, and counts the
   * ones placed. Example: three stacks, two free market slots, mode 0: two are placed, the third
   * finds no space, and the message reports 2.
   */
  public void setPriceAll(Player player, String price) {
    if (this.containsPlayer(player)) {
      PlayerInventory inventory = player.getInventory();
      Inventory mInvs = markets.get(player.getUniqueId()).getInv();
      boolean done = false;
      int amount = 0;
      ItemStack[] itemStacks =
          IntStream.range(0, 36)
              .boxed()
              .map(inventory::getItem)
              .filter(stack -> stack != null)
              .toArray(ItemStack[]::new);
      for (ItemStack stack : itemStacks) {
        if (stack != null && stack.getType() != Material.AIR) {
          if (mInvs.firstEmpty() != -1) {
            done = checkModeToPutItem(managerADM.getMarketMode(), player, stack, price, true);
            if(done) {
            	amount++;	
            }
          } else {
            // done holds only the last attempt's result; the early exit happens only when the
            // market fills before anything was placed.
            if (!done && amount == 0) {
              player.sendMessage(Configuration.Msg_Invalid_Space());
              return;
            }
          }
        }
      }
  		// If nothing was placed and there is still space, for example when every item was refused
  		// by the mode, neither branch applies and the summary reports 0.
  		if (amount == 0 && mInvs.firstEmpty() == -1) {
  			player.sendMessage(Configuration.Msg_Invalid_Space());
  			return;
  		} else if (amount == 0 && itemStacks.length == 0) {
  			player.sendMessage(Configuration.Msg_No_Items());
  			return;
  		}
      player.sendMessage(
          Configuration.Msg_Price_Set_Multiple().replace("%amount%", String.valueOf(amount)));
    } else {
      player.sendMessage(Configuration.Msg_Market_Needed());
    }
  }

  /**
   * Older buy routine that builds its messages as plain strings. Shift buys one item; otherwise
   * the whole stack. The unit price comes from the lore. Example: price 5 and a stack of 10
   * without shift needs a balance of 50, which is withdrawn and paid to the owner.
   */
  public void buyItemByAmountBase(
      ItemStack stack, Player player, boolean shift, int slot, Player owner) {
    if (Mensajes.isNewerVersion(110)) {
      if (!avaiableSpace(player, stack, shift, owner, slot)) {
        player.sendMessage(Configuration.Msg_Invalid_Space());
        return;
      }
    } else {
      if (!avaiableSpace18(player, stack, shift, owner, slot)) {
        player.sendMessage(Configuration.Msg_Invalid_Space());
        return;
      }
    }
    Economy economy = RPGMarketplace.instance.getEconomy();
    // The buyer's open view is expected to have the market on top and their own inventory below.
    Inventory marketInv = player.getOpenInventory().getTopInventory();
    Inventory playerInv = player.getOpenInventory().getBottomInventory();
    ItemStack stackClone = stack.clone();
    stackClone.setAmount(1);
    double money = economy.getBalance(player);
    String iName;
    int price;
    int invAmount = stack.getAmount();
    // Newer servers are checked for an empty display name, older ones for null. Without one the
    // type name is used, so DIAMOND_SWORD becomes "diamond sword".
    if (Mensajes.isNewerVersion(112)) {
      iName =
          (stack.getItemMeta().getDisplayName().isEmpty()
              ? stack.getType().toString().replace("_", " ").toLowerCase()
              : stack.getItemMeta().getDisplayName());
    } else {
      iName =
          stack.getItemMeta().getDisplayName() != null
              ? stack.getItemMeta().getDisplayName()
              : stack.getType().toString().replace("_", " ").toLowerCase();
    }

    price = getPrice(stack);
    if (shift) {
      if (money >= price) {
        player.sendMessage(
            Configuration.Msg_Item_Buy()
                .replace("%item%", iName)
                .replace("%price%", String.valueOf(price))
                .replace("%amount%", String.valueOf(1)));
        // An owner found among the away-shop values is not paid directly; the sum goes into the
        // Seller's AFK balance instead.
        if (!marketsOffline.containsValue(owner.getUniqueId())) {
          owner.sendMessage(
              Configuration.Msg_Item_Sold()
                  .replace("%player%", player.getName())
                  .replace("%item%", iName)
                  .replace("%amount%", String.valueOf(1))
                  .replace("%price%", String.valueOf(price)));
          economy.depositPlayer(owner, price);
        } else {
          markets.get(owner.getUniqueId()).addMoneyAFK(price);
        }
        economy.withdrawPlayer(player, price);
        invAmount--;
        // The slot's stack drops by one. At zero it is taken out through remove(stack), which
        // matches against the stack passed in.
        marketInv.getItem(slot).setAmount(invAmount);
        playerInv.addItem(removePriceLore(stackClone));
        if (invAmount == 0) {
          marketInv.remove(stack);
        }
      } else {
        player.sendMessage(Configuration.Msg_Invalid_Money());
      }
    } else {
      if (money >= price * invAmount) {
        player.sendMessage(
            Configuration.Msg_Item_Buy()
                .replace("%item%", iName)
                .replace("%price%", String.valueOf(invAmount * price))
                .replace(
                    "%amount%",
                    invAmount - 1 > 0 ? String.valueOf(invAmount) : String.valueOf(1)));
        if (!marketsOffline.containsValue(owner.getUniqueId())) {
          owner.sendMessage(
              Configuration.Msg_Item_Sold()
                  .replace("%player%", player.getName())
                  .replace("%item%", iName)
                  .replace(
                      "%amount%",
                      invAmount - 1 > 0 ? String.valueOf(invAmount) : String.valueOf(1))
                  .replace("%price%", String.valueOf(invAmount * price)));
          economy.depositPlayer(owner, invAmount * price);
        } else {
          markets.get(owner.getUniqueId()).addMoneyAFK(invAmount * price);
        }
        economy.withdrawPlayer(player, invAmount * price);
        // Buying the whole stack empties the slot, and the original stack, with its price lore
        // stripped, goes to the buyer.
        marketInv.setItem(slot, new ItemStack(Material.AIR));
        playerInv.addItem(removePriceLore(stack));
      } else {
        player.sendMessage(Configuration.Msg_Invalid_Money());
      }
    }
  }

  /**
   * Current buy routine. It requests 1 on shift, or the whole stack otherwise, charges price times
   * that amount, then pays the owner or the AFK balance. Example: price 5, a stack of 10, shift: 5
   * is withdrawn and 9 stay in the slot.
   */
  public void buyItemByAmount(
      ItemStack stack, Player player, boolean shift, int slot, Player owner) {
    if (Mensajes.isNewerVersion(110)) {
      if (!avaiableSpace(player, stack, shift, owner, slot)) {
        player.sendMessage(Configuration.Msg_Invalid_Space());
        return;
      }
    } else {
      if (!avaiableSpace18(player, stack, shift, owner, slot)) {
        player.sendMessage(Configuration.Msg_Invalid_Space());
        return;
      }
    }
    Economy economy = RPGMarketplace.instance.getEconomy();
    Inventory marketInv = player.getOpenInventory().getTopInventory();
    Inventory playerInv = player.getOpenInventory().getBottomInventory();
    double money = economy.getBalance(player);
    int amountRequest = shift ? 1 : stack.getAmount();
    ItemStack stackClone = stack.clone();
    stackClone.setAmount(amountRequest);
    int price = getPrice(stack);
    if (money >= (price * amountRequest)) {
      sendMessageItemBuy(
          player,
          null,
          price,
          amountRequest,
          stack,
          Configuration.Msg_Item_Buy());
      economy.withdrawPlayer(player, price * amountRequest);
      if (!marketsOffline.containsValue(owner.getUniqueId())) {
        sendMessageItemBuy(
            owner,
            player,
            price,
            amountRequest,
            stack,
            Configuration.Msg_Item_Sold());
        economy.depositPlayer(owner, price * amountRequest);
      } else {
        markets.get(owner.getUniqueId()).addMoneyAFK(price * amountRequest);
      }
      // Objetos Jugador
      marketInv.getItem(slot).setAmount(stack.getAmount() - amountRequest);
      if (stack.getAmount() - amountRequest == 0) {
        marketInv.setItem(slot, new ItemStack(Material.AIR));
      }
      playerInv.addItem(removePriceLore(stackClone));
    } else {
      player.sendMessage(Configuration.Msg_Invalid_Money());
    }
  }

  /**
   * Builds the client translation key from the material, for example STONE becomes
   * "block.minecraft.stone" and DIAMOND becomes "item.minecraft.diamond".
   */
  private String getTranslatedMCType(Material type) {
    return (type.isBlock() ? "block" : "item")
        + ".minecraft."
        + type.toString().toLowerCase();
  }

  /**
   * %price% becomes the total, quantity times price: 3 at 5 shows "15". On 1.12 and newer the
   * template is split at %item% so the item can be sent as a translatable component that the
   * client localises, unless the item has a custom display name. The template must contain %item%,
   * since param[1] is read.
   */
  private void sendMessageItemBuy(
      Player sendPlayer,
      Player otherPlayer,
      int price,
      int quantity,
      ItemStack item,
      String messageConfig) {
    if (Mensajes.isNewerVersion(112)) {
      String pre =
          messageConfig.replace("%price%", String.valueOf(quantity * price))
              .replace("%amount%", String.valueOf(quantity));
      if (otherPlayer != null) {
        pre = pre.replace("%player%", otherPlayer.getName());
      }
      // The -1 limit keeps an empty trailing piece, so a template ending in %item% still yields
      // two elements.
      String[] param = pre.split("%item%", -1);
      TranslatableComponent trCp =
          getColorsOfTrCp(
              new TranslatableComponent(getTranslatedMCType(item.getType())));
      sendPlayer
          .spigot()
          .sendMessage(
              new BaseComponent[] {
                new TextComponent(param[0]),
                item.getItemMeta().getDisplayName().isEmpty()
                    ? trCp
                    : new TextComponent(item.getItemMeta().getDisplayName()),
                new TextComponent(param[1])
              });
    } else {
      // Older servers get plain text with the display name or the lower-cased type name put in
      // place.
      String pre =
          messageConfig.replace(
                  "%item%",
                  item.getItemMeta().getDisplayName() != null
                      ? item.getItemMeta().getDisplayName()
                      : item.getType().toString().replace("_", " ").toLowerCase())
              .replace("%price%", String.valueOf(quantity * price))
              .replace("%amount%", String.valueOf(quantity));
      if (otherPlayer != null) {
        pre = pre.replace("%player%", otherPlayer.getName());
      }
      sendPlayer.sendMessage(pre);
    }
  }

  /**
   * Returns true at once if any storage slot is empty. Otherwise it compares against a clone with
   * the price lore stripped and looks for a similar stack with room, checked against a fixed 64.
   * Example: holding 60, one item fits, and the whole stack fits only if it holds 4 or fewer.
   */
  private boolean avaiableSpace(
      Player player, ItemStack item, boolean shift, Player owner, int slot) {
    boolean avaiable = false;
    for (ItemStack stack : player.getInventory().getStorageContents()) {
      if (stack == null) {
        avaiable = true;
      }
    }
    if (avaiable) {
      return true;
    } else {
      // This branch runs only when no slot is null, so the loops below never see a null stack.
      ItemStack cItem = item.clone();
      removePriceLore(cItem);
      if (shift) {
        for (ItemStack stack : player.getInventory().getStorageContents()) {
          if (!stack.isSimilar(cItem)) continue;
          if (stack.getAmount() < 64) {
            return true;
          }
        }
        return false;
      } else {
        for (ItemStack stack : player.getInventory().getStorageContents()) {
          if (!stack.isSimilar(cItem)) continue;
          if ((stack.getAmount() + cItem.getAmount()) <= 64) {
            return true;
          }
        }
        return false;
      }
    }
  }

  /**
   * Same rules as avaiableSpace, but it scans getContents for servers older than 1.10.
   */
  private boolean avaiableSpace18(
      Player player, ItemStack item, boolean shift, Player owner, int slot) {
    boolean avaiable = false;
    for (ItemStack stack : player.getInventory().getContents()) {
      if (stack == null) {
        avaiable = true;
      }
    }
    if (avaiable) {
      return true;
    } else {
      ItemStack cItem = item.clone();
      removePriceLore(cItem);
      if (shift) {
        for (ItemStack stack : player.getInventory().getContents()) {
          if (!stack.isSimilar(cItem)) continue;
          if (stack.getAmount() < 64) {
            return true;
          }
        }
        return false;
      } else {
        for (ItemStack stack : player.getInventory().getContents()) {
          if (!stack.isSimilar(cItem)) continue;
          if ((stack.getAmount() + cItem.getAmount()) <= 64) {
            return true;
          }
        }
        return false;
      }
    }
  }

  /**
   * True only when the player's top inventory equals the inventory of some registered Seller.
   */
  public boolean isMarket(Player player) {
    Inventory mInv = player.getOpenInventory().getTopInventory();
    for (Seller value : markets.values()) {
      if (mInv.equals(value.getInv())) {
        return true;
      }
    }
    return false;
  }

  public boolean isChestLocation(Block block) {
    for (Map.Entry<UUID, Seller> entry : markets.entrySet()) {
      if (block.equals(entry.getValue().getBlock())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Reads the second lore line, strips colours and drops every non-digit, so "Price: 1,250 coins"
   * gives 1250. The stack must have at least two lore lines.
   */
  private int getPrice(ItemStack stack) {
    return Integer.valueOf(
        ChatColor.stripColor(stack.getItemMeta().getLore().get(1))
            .replaceAll("\\D+", ""));
  }

  /**
   * Removes the first four lore lines in place and returns the same stack. A stack without lore is
   * returned unchanged. When lore exists it must have at least four lines.
   */
  public ItemStack removePriceLore(ItemStack stack) {
    if (stack.getItemMeta().getLore() == null) {
      return stack;
    }
    // The lore is copied into a new list, edited, and written back through the meta.
    List<String> lore = new ArrayList<String>(stack.getItemMeta().getLore());
    ItemMeta im = stack.getItemMeta();
    lore.remove(0);
    lore.remove(0);
    lore.remove(0);
    lore.remove(0);
    im.setLore(lore);
    stack.setItemMeta(im);
    return stack;
  }

  public boolean containsPlayer(Player player) {
    return markets.containsKey(player.getUniqueId());
  }

  /**
   * Checks the map's values, which are owner UUIDs, not villager UUIDs.
   */
  public boolean containsOfflinePlayer(UUID player) {
    return marketsOffline.containsValue(player);
  }

  /**
   * Reverse lookup by linear scan: returns the villager UUID mapped to the given owner, or null if
   * there is none.
   */
  public UUID getKeyFromOffline(UUID value) {
    for (UUID key : marketsOffline.keySet()) {
      if (marketsOffline.get(key).equals(value)) return key;
    }
    return null;
  }

  /**
   * Leaves the shop open after the owner goes: a frozen, invulnerable, silent villager rides the
   * shop's entity, and the villager, tag and ride UUIDs are added to the chunk's list in the
   * config. Example key: world "world", chunk (-3, 7) gives "Afk.world.-3-7". The owner is then
   * kicked. A market with no stocked slot is refused.
   */
  public void afkPlayer(Player player) {
    if (this.containsPlayer(player)) {
      if (getItemsOnInventory(markets.get(player.getUniqueId()).getInv().getContents()) != 0) {
        Config cachedShop = RPGMarketplace.instance.getAfkItems();
        LivingEntity afk =
            (LivingEntity)
                player.getWorld().spawnEntity(player.getLocation(), EntityType.VILLAGER);
        String entityData =
            "Afk."
                + afk.getWorld().getName()
                + "."
                + afk.getLocation().getChunk().getX()
                + "-"
                + afk.getLocation().getChunk().getZ();
        List<String> guardar = new ArrayList<>();
        // Existing UUIDs for the same chunk are kept, so several away shops in one chunk share one
        // list.
        if (cachedShop.contains(entityData)) {
          for (String datos : cachedShop.getStringList(entityData)) {
            guardar.add(datos);
          }
        }
        guardar.add(afk.getUniqueId().toString());
        afk.getWorld().getChunkAt(afk.getLocation());
        System.out.println("ID ENtidad AFK: " + afk.getUniqueId());
        afk.setAI(false);
        afk.setInvulnerable(true);
        afk.setSilent(true);
        // Registered before the kick so purchases made while the owner is gone go to the AFK
        // balance.
        marketsOffline.put(afk.getUniqueId(), player.getUniqueId());
        markets.get(player.getUniqueId()).getRide().setPassenger(afk);
        // The tag entity must be an ArmorStand or this cast throws.
        ArmorStand tag = (ArmorStand) markets.get(player.getUniqueId()).getTag();
        guardar.add(tag.getUniqueId().toString());
        guardar.add(markets.get(player.getUniqueId()).getRide().getUniqueId().toString());
        // With the permission, the configured AFK name with the player inserted replaces the tag;
        // without it, " &7&lAFK" is added to the current name.
        if (player.hasPermission("rpgmarketplace.afkname")) {
          tag.setCustomName(
              Mensajes.ChatOnColor(Configuration.Default_AFK_Shop_Name())
                  .replaceFirst("%player%", player.getName()));
        } else {
          tag.setCustomName(Mensajes.ChatOnColor(tag.getCustomName() + " &7&lAFK"));
        }
        cachedShop.set(entityData, guardar);
        cachedShop.save();
        player.kickPlayer(Configuration.Msg_Kicked_Afk());
      } else {
        player.sendMessage(Configuration.Msg_Can_Not_Go_Afk());
      }
    } else {
      player.sendMessage(Mensajes.ChatOnColor(Configuration.Msg_Market_Needed()));
    }
  }

  /**
   * Counts occupied slots, not item amounts: two stacks of 64 count as 2.
   */
  private int getItemsOnInventory(ItemStack[] storage) {
    int amount = 0;
    for (ItemStack stack : storage) {
      if (stack != null) amount++;
    }
    return amount;
  }

  /**
   * Each code character found anywhere in the configured format turns a style on, and the styles
   * add up. For colours, the last match in this check order wins, so "&c&l" gives bold red and
   * "&e&0" gives black.
   */
  private TranslatableComponent getColorsOfTrCp(TranslatableComponent mcItem) {
    String colorFormat = Configuration.Translatable_Item_Color();
    if (colorFormat.contains("l")) {
      mcItem.setBold(true);
    }
    if (colorFormat.contains("k")) {
      mcItem.setObfuscated(true);
    }
    if (colorFormat.contains("m")) {
      mcItem.setStrikethrough(true);
    }
    if (colorFormat.contains("n")) {
      mcItem.setUnderlined(true);
    }
    if (colorFormat.contains("o")) {
      mcItem.setItalic(true);
    }
    if (colorFormat.contains("4")) {
      mcItem.setColor(net.md_5.bungee.api.ChatColor.DARK_RED);
    }
    if (colorFormat.contains("c")) {
      mcItem.setColor(net.md_5.bungee.api.ChatColor.RED);
    }
    if (colorFormat.contains("6")) {
      mcItem.setColor(net.md_5.bungee.api.ChatColor.GOLD);
    }
    if (colorFormat.contains("e")) {
      mcItem.setColor(net.md_5.bungee.api.ChatColor.YELLOW);
    }
    if (colorFormat.contains("2")) {
      mcItem.setColor(net.md_5.bungee.api.ChatColor.DARK_GREEN);
    }
    if (colorFormat.contains("a")) {
      mcItem.setColor(net.md_5.bungee.api.ChatColor.GREEN);
    }
    if (colorFormat.contains("b")) {
      mcItem.setColor(net.md_5.bungee.api.ChatColor.AQUA);
    }
    if (colorFormat.contains("3")) {
      mcItem.setColor(net.md_5.bungee.api.ChatColor.DARK_AQUA);
    }
    if (colorFormat.contains("1")) {
      mcItem.setColor(net.md_5.bungee.api.ChatColor.DARK_BLUE);
    }
    if (colorFormat.contains("9")) {
      mcItem.setColor(net.md_5.bungee.api.ChatColor.BLUE);
    }
    if (colorFormat.contains("d")) {
      mcItem.setColor(net.md_5.bungee.api.ChatColor.LIGHT_PURPLE);
    }
    if (colorFormat.contains("5")) {
      mcItem.setColor(net.md_5.bungee.api.ChatColor.DARK_PURPLE);
    }
    if (colorFormat.contains("f")) {
      mcItem.setColor(net.md_5.bungee.api.ChatColor.WHITE);
    }
    if (colorFormat.contains("7")) {
      mcItem.setColor(net.md_5.bungee.api.ChatColor.GRAY);
    }
    if (colorFormat.contains("8")) {
      mcItem.setColor(net.md_5.bungee.api.ChatColor.DARK_GRAY);
    }
    if (colorFormat.contains("0")) {
      mcItem.setColor(net.md_5.bungee.api.ChatColor.BLACK);
    }
    return mcItem;
  }

  /**
   * Returns the live map itself, so changes made by callers change this manager's state.
   */
  public HashMap<UUID, Seller> getMarkets() {
    return markets;
  }

  public HashMap<UUID, UUID> getOfflineMarkets() {
    return marketsOffline;
  }
}
