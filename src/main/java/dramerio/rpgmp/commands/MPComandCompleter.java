/*
 * Suggests subcommands for the marketplace command, filtered by the sender's permissions, and
 * offers a placeholder for the second argument.
 */
package dramerio.rpgmp.commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class MPComandCompleter implements TabCompleter{

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {


		// Suggestions are not narrowed by what has been typed, and short aliases are never
		// offered. An empty list, rather than null, means no fallback to player names.
		List<String> tab = new ArrayList<>();

		if (args.length == 1) {

			if (sender.hasPermission("rpgmarketplace.create")) {
				tab.add("create");
				tab.add("open");
				tab.add("price");
			}				
			if (sender.hasPermission("rpgmarketplace.name"))
				tab.add("name");
			if (sender.hasPermission("rpgmarketplace.priceall"))
				tab.add("priceall");
			if (sender.hasPermission("rpgmarketplace.afk"))
				tab.add("afk");

			if (sender.isOp() || sender.hasPermission("rpgmarketplace.admin")) {
				tab.add("itemlist");
				tab.add("additem");
				tab.add("mode");
				tab.add("fclose");
				tab.add("reload");
			}
			tab.add("help");

		}else if (args.length == 2) {

			// The placeholder appears only while the second argument is still empty, e.g. create
			// followed by a space gives <name>.
			if ((args[0].equalsIgnoreCase("create") || args[0].equalsIgnoreCase("name")) && args[1].isEmpty()) {
				tab.add("<name>");
			}else if ((args[0].equalsIgnoreCase("price") || args[0].equalsIgnoreCase("priceall")) && args[1].isEmpty()) {
				tab.add("<cost>");
			}

		}
		
		return tab;
	}




}
