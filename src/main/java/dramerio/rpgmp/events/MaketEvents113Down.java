/*
 * Cancels item pickups through PlayerPickupItemEvent for any player the market manager reports as
 * running a market.
 */
package dramerio.rpgmp.events;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupItemEvent;

import dramerio.rpgmp.managers.ManagerMP;

public class MaketEvents113Down implements Listener{
	
	private ManagerMP marketManager = ManagerMP.instance;

	@EventHandler
	public void onPickupItem(PlayerPickupItemEvent e) {
		Player p = e.getPlayer();
		if(marketManager.containsPlayer(p))
			e.setCancelled(true);
	}

}
