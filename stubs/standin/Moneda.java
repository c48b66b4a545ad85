// Stand-in for Vault with a currency plugin (see README): each player's balance, kept in memory by UUID.
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.OfflinePlayer;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;

public class Moneda implements Economy {

	final Map<UUID, Double> saldos = new HashMap<>();

	@Override
	public double getBalance(OfflinePlayer jugador) {
		return saldos.getOrDefault(jugador.getUniqueId(), 0.0);
	}

	@Override
	public EconomyResponse withdrawPlayer(OfflinePlayer jugador, double cantidad) {
		if (getBalance(jugador) < cantidad) {
			return new EconomyResponse(0, getBalance(jugador), ResponseType.FAILURE, "Insufficient funds");
		}
		return depositPlayer(jugador, -cantidad);
	}

	@Override
	public EconomyResponse depositPlayer(OfflinePlayer jugador, double cantidad) {
		saldos.put(jugador.getUniqueId(), getBalance(jugador) + cantidad);
		return new EconomyResponse(cantidad, getBalance(jugador), ResponseType.SUCCESS, null);
	}
}
