/*
 * Handles the player marketplace command. Console senders are refused. For players, the
 * lower-cased first argument picks a subcommand, which passes permission and argument checks and
 * is then handed to ManagerMP for market actions or to ManagerADM for item-list, mode and reload
 * work. Every player path returns true, so Bukkit never adds the command's usage text.
 */
package dramerio.rpgmp.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import dramerio.rpgmp.RPGMarketplace;
import dramerio.rpgmp.managers.ManagerADM;
import dramerio.rpgmp.managers.ManagerMP;
import dramerio.rpgmp.utiles.Configuration;
import dramerio.rpgmp.utiles.Mensajes;

public class ComandosMP implements CommandExecutor {

	/**
	 * Both managers are read once from their static instances when this executor is built, so they
	 * must exist by then or these fields stay null.
	 */
	private ManagerMP ma = ManagerMP.instance;
	private ManagerADM adm = ManagerADM.instance;

	@Override
	public boolean onCommand(CommandSender sender, Command comando, String label, String[] args) {
		Player player;
		String sub;
		if (!(sender instanceof Player)) {
			Bukkit.getConsoleSender().sendMessage(Mensajes.ChatOnColor("&6[RPG Marketplace] &8>> &4&lYou cant execute commands from the console"));
			return false;
		}

		player = (Player) sender;

		if (args.length > 0) {
			sub = args[0].toLowerCase();
		}else {
			player.sendMessage(Mensajes.ChatOnColor(Configuration.Msg_Help()));
			return true;
		}

		// Matching ignores case, because sub was lower-cased. Short aliases fall through to the
		// full name, and unknown subcommands get the short help message.
		switch (sub) {

		//								#### CREAR UN MARKET ####
		case "create":
		case "c":
			if (player.hasPermission("rpgmarketplace.create")) {
				ma.createMarket(player);
			}else {
				player.sendMessage(Configuration.Msg_No_Permission());
			}
			return true;


			//								#### ESTABLECER EL PRECIO DE UN ITEM ####
		case "price":
		case "p":
			if (player.hasPermission("rpgmarketplace.create")) {
				if (args.length == 2) {
					// The amount is passed on as the raw string only when both checks accept it,
					// e.g. price 50 forwards "50". A wrong argument count shows help instead.
					if(Mensajes.isNumericPositiveOnly(args[1]) && Mensajes.isStringInteger(args[1])) {
						// When isNewerVersion(19) returns true, setPrice19Up is used; otherwise
						// setPrice is used.
						if(Mensajes.isNewerVersion(19)) {
							ma.setPrice19Up(player, args[1]);
						}else {
							ma.setPrice(player, args[1]);
						}

					}else {
						player.sendMessage(Mensajes.ChatOnColor(Configuration.Msg_Invalid_Imput()));
					}
				}else {
					player.sendMessage(Mensajes.ChatOnColor(Configuration.Msg_Help()));
				}

			}else {
				player.sendMessage(Configuration.Msg_No_Permission());
			}
			return true;


			//								#### ESTABLECER EL PRECIO DE UNA CATEGORIA ####
		case "pa":
		case "priceall":	
			if (player.hasPermission("rpgmarketplace.priceall")) {
				if (args.length == 2) {
					if(Mensajes.isNumericPositiveOnly(args[1]) && Mensajes.isStringInteger(args[1])) {
						ma.setPriceAll(player, args[1]);
					}else {
						player.sendMessage(Mensajes.ChatOnColor(Configuration.Msg_Invalid_Imput()));
					}
				}else {
					player.sendMessage(Mensajes.ChatOnColor(Configuration.Msg_Help()));
				}
			}else {
				player.sendMessage(Configuration.Msg_No_Permission());
			}
			return true;


			//								#### ESTABLECER EL NOMBRE ( CON ESPACIOS ) DE LA TIENDA ####
		case "name":
			if (player.hasPermission("rpgmarketplace.name")) {
				if (args.length > 1) {
					// At least one word must follow the subcommand, and the manager gets all
					// arguments joined with single spaces.
					ma.setName(player, String.join(" ", args));
				}else {
					player.sendMessage(Mensajes.ChatOnColor(Configuration.Msg_Invalid_Name()));
				}
			}else {
				player.sendMessage(Configuration.Msg_No_Permission());
			}
			return true;


			//								#### ABRIR EL INVENTARIO DEL JUGADOR (TIENDA) ####
		case "open":
		case "o":	
			if (player.hasPermission("rpgmarketplace.create")) {
				// Opening needs an existing market for this player; without one, the player is
				// told a market is required.
				if (ManagerMP.instance.containsPlayer(player)) {
					ma.openInv(player);
				}else {
					player.sendMessage(Configuration.Msg_Market_Needed());
				}
			}else {
				player.sendMessage(Configuration.Msg_No_Permission());
			}
			return true;


			//								#### ESTABLECER EN AFK ####
		case "afk":
			// Does nothing and sends no message when the version check returns false or the
			// permission is missing.
			if(Mensajes.isNewerVersion(111)) {
				if (player.hasPermission("rpgmarketplace.afk")) {
					ma.afkPlayer(player);
				}
			}
			return true;


			//								#### RELOAD #### 
		case "reload":
			// Saves the item list, then reloads Configuration, then reloads the admin manager, in
			// that order. Non-admins get no reply.
			if (player.hasPermission("rpgmarketplace.admin")) {
				RPGMarketplace.instance.getItemList().save();
				Configuration.recargarConf();
				adm.recargarConf(player);
				player.sendMessage(Configuration.Msg_Reload());
			}
			return true;									


			//								#### MODE ####
		case "mode":
			if (player.hasPermission("rpgmarketplace.admin")) {
				adm.openModeView(player);	
			}
			return true;


			//								#### VER Y EDITAR LA LISTA DE ITEMS PERMITIDOS ####
		case "itemlist":
			if (player.hasPermission("rpgmarketplace.admin")) {
				if (args.length == 1) {
					adm.openList(player);
				}else {
					player.sendMessage(Mensajes.ChatOnColor(Configuration.Msg_Help()));
				}
			}else {
				player.sendMessage(Configuration.Msg_No_Permission());
			}
			return true;


			//								#### AÑADIR UN ITEM A LA LISTA DE ITEMS PERMITIDOS ####
		case "additem":
			if (player.hasPermission("rpgmarketplace.admin")) {
				if (args.length == 1) {
					// The flag given to addItemToList is the same version check used for pricing.
					if(Mensajes.isNewerVersion(19)) {
						adm.addItemToList(player, true);
					}else {
						adm.addItemToList(player, false);
					}
				}else {
					player.sendMessage(Mensajes.ChatOnColor(Configuration.Msg_Help()));
				}
			}else {
				player.sendMessage(Configuration.Msg_No_Permission());
			}
			return true;


			//								#### CERRAR EL MARKET DE UN JUGADOR ####  
		case "fclose":
			if (player.hasPermission("rpgmarketplace.admin") && args.length == 2) {
				// Does nothing and sends no message unless the sender is an admin and gives
				// exactly one player name, which is looked up with Bukkit.getPlayer.
				ma.forceCloseMarket(Bukkit.getPlayer(args[1]));
			}
			return true;

			//								#### HELP #### 
		case "help":
			help(player);
			return true;			


		default:
			player.sendMessage(Mensajes.ChatOnColor(Configuration.Msg_Help()));
			return true;
		}

	}

	/**
	 * Each configured line that starts with '!' is centred with every '!' removed, e.g. "!Shop!"
	 * becomes "Shop". Other lines are only colour-translated.
	 */
	private void help(Player player) {
		for(String m : Configuration.Msg_Mp_Help()) {
			if (m.startsWith("!")) {
				Mensajes.sendCenteredMessage(player, m.replace("!", ""));
			}else {
				player.sendMessage(Mensajes.ChatOnColor(m));
			}
		}

	}

}
