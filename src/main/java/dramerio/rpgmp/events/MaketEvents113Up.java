/*
 * Cancels item pickups by any player the market manager contains; the ManagerMP instance is read
 * once when this listener is built, so it must exist by then.
 */
package dramerio.rpgmp.events;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPickupItemEvent;

import dramerio.rpgmp.managers.ManagerMP;

public class MaketEvents113Up implements Listener{
	
	private ManagerMP marketManager = ManagerMP.instance;

	@EventHandler
	public void onPickupItem(EntityPickupItemEvent e) {
		if(e.getEntity() instanceof Player && marketManager.containsPlayer((Player) e.getEntity()))
			e.setCancelled(true);
	}

}
