/*
 * Suggests region subcommands to operators or admins, and a <name> placeholder for an empty second
 * argument of create, delete, status or check.
 */
package dramerio.rpgmp.commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class MPRComandCompleter implements TabCompleter {
	
	

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {

		List<String> tab = new ArrayList<>();
		
		if (args.length == 1) {
			if (sender.isOp() || sender.hasPermission("rpgmarketplace.admin")){
				tab.add("create");
				tab.add("delete");
				// Point names are offered in upper case; the executor lower-cases them only for
				// matching.
				tab.add("A");
				tab.add("B");
				tab.add("status");
				tab.add("list");
				tab.add("check");
			}
			// help is offered regardless of permission.
			tab.add("help");
			
		}else if (args.length == 2) {
					
			if ((args[0].equalsIgnoreCase("create") || args[0].equalsIgnoreCase("delete") ||
					args[0].equalsIgnoreCase("status") || args[0].equalsIgnoreCase("check")) && args[1].isEmpty()) {
				tab.add("<name>");
			}
		}
		return tab;
	}

}
