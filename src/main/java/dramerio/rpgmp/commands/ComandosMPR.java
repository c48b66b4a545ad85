/*
 * Handles the admin region command. Console senders and players without the admin permission are
 * turned away. Otherwise the lower-cased first argument selects a ManagerWR operation, which
 * receives the second argument and the player. Wrong argument counts do nothing, and every path
 * returns false, which Bukkit answers with the command's configured usage text.
 */
package dramerio.rpgmp.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import dramerio.rpgmp.managers.ManagerWR;
import dramerio.rpgmp.utiles.Configuration;
import dramerio.rpgmp.utiles.Mensajes;

public class ComandosMPR implements CommandExecutor {

	private ManagerWR ma = ManagerWR.instance;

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
			return false;
		}

		// One admin check covers every subcommand, help included; anyone else only sees the
		// general help message.
		if (!player.hasPermission("rpgmarketplace.admin")) {
			player.sendMessage(Mensajes.ChatOnColor(Configuration.Msg_Help()));
			return false;
		}

		switch (sub) {
		case "a":
		case "b":
			if (args.length == 2) {
				// args[0] is passed in the case the player typed, so A and a reach setPoint as
				// different strings.
				ma.setPoint(args[0], args[1], player);
			}
			return false;
		case "create":
			if (args.length == 2) {
				ma.createRegion(args[1], player);
			}
			return false;
		case "delete":
			if (args.length == 2) {
				ma.deleteRegion(args[1], player);
			}
			return false;
		case "status":
			if (args.length == 2) {
				ma.changeStatus(args[1], player);
			}
			return false;
		case "list":
			if (args.length == 1) {
				ma.regionList(player);
			}
			return false;
		case "checkradius":
			if (args.length == 2) {
				// The radius is parsed with Integer.valueOf, so a non-integer argument throws
				// NumberFormatException here.
				ma.getRegionsInRange(player.getLocation().getBlock(), Integer.valueOf(args[1]), player);
			}
			return false;
		case "check":
			if (args.length == 2) {
				ma.checkRegion(args[1], player);
			}
			return false;			
		case "help":
			help(player);
			return false;			
		default:
			player.sendMessage(Mensajes.ChatOnColor(Configuration.Msg_Help()));
			return false;
		}
	}

	/**
	 * Uses the same '!' centring rule as the marketplace help, applied to the region help lines.
	 */
	private void help(Player player) {
		for(String m : Configuration.Msg_Mpr_Help()) {
			if (m.startsWith("!")) {
				Mensajes.sendCenteredMessage(player, m.replace("!", ""));
			}else {
				player.sendMessage(Mensajes.ChatOnColor(m));
			}
		}
	}

}
