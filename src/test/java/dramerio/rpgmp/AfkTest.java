/*
 * Checks the AFK market: the seller leaves, a villager sells in the seller's place, and the money
 * waits until the seller joins again. Scripts put a seller on AFK, let a buyer click the
 * villager's offers, then bring the seller back. They assert chat lines, balances, inventories and
 * the world listing. One test stops and restarts in the same folder to show the earnings are kept
 * in afk.yml.
 */
package dramerio.rpgmp;

import static dramerio.rpgmp.Consola.archivo;
import static dramerio.rpgmp.Consola.ejecutar;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Job 10: a villager sells while the seller is away
class AfkTest {

	@TempDir
	File servidor;

	@Test
	void elAldeanoVendeYElDineroEspera() throws Exception {
		// Alex pays 10 for each of two single diamonds, so Steve should return to 20.0 and Alex
		// keep 80.0 of 100.
		String salida = ejecutar(servidor, "join Steve", "op Steve", "give Steve DIAMOND 5", "Steve /mp create", "Steve /mp price 10",
				"Steve /mp afk", "world", "join Alex 3 64 3", "eco Alex 100", "use Alex villager", "click Alex 0 left", "click Alex 0 left",
				"join Steve", "show Steve", "show Alex", "world", "spawn villager 5 64 5", "use Alex villager");
		assertTrue(salida.contains("[Steve] kicked: Your market stays open while you are away."));
		// While AFK, the seat carries the villager instead of the seller.
		assertTrue(salida.matches("(?s).*ARMOR_STAND \\S+ at 0.5 63.8 0.5 passenger VILLAGER .*"));
		assertTrue(salida.contains("\"Market of Steve | AFK\""));
		assertTrue(salida.matches("(?s).*entity VILLAGER \\S+ at 0.0 64.0 0.0 \\[invulnerable, noai, silent].*"));
		// The buying click is cancelled as an inventory move, yet the purchase still goes through.
		assertTrue(salida.contains("[Alex] You bought 1 Diamond for 10.\n(cancelled)\n[Alex] You bought 1 Diamond for 10."));
		assertTrue(salida.contains("[Steve] Welcome back: your market earned 20.0.\n[Alex] This market has closed.\n[Steve] Your market is closed."));
		// 5 - 2 = 3 diamonds return to Steve along with 20.0. Alex holds the two he bought.
		assertTrue(salida.contains("balance 20.0\nslot 0: DIAMOND x3\n"));
		assertTrue(salida.contains("balance 80.0\nslot 0: DIAMOND x2\n"));
		// From the seller's return onward, nothing of the market is left in the world.
		String alVolver = salida.substring(salida.lastIndexOf("[Steve] Your market is closed."));
		assertFalse(alVolver.contains("VILLAGER") || alVolver.contains("ARMOR_STAND") || alVolver.contains("block CHEST"));
		// Other villagers trade as usual
		assertFalse(alVolver.contains("(cancelled)"));
	}

	// The villager and the stands are gone (killed, or their chunk unloaded) when the seller comes back
	@Test
	void elAldeanoYaNoEsta() throws Exception {
		String salida = ejecutar(servidor, "join Steve", "give Steve DIAMOND 5", "Steve /mp create", "Steve /mp price 10", "Steve /mp afk",
				"join Alex 3 64 3", "eco Alex 100", "use Alex villager", "click Alex 0 left", "remove villager", "remove armor_stand",
				"join Steve", "show Steve", "world");
		// The sale made before the removal, 10, is still paid, and the 4 unsold diamonds come
		// back.
		assertTrue(salida.contains("[Steve] Welcome back: your market earned 10.0.\n[Alex] This market has closed.\n"
				+ "[Steve] Your market is closed.\nbalance 10.0\nslot 0: DIAMOND x4\n"), salida);
		assertFalse(salida.contains("block CHEST"));
	}

	@Test
	void sobreviveAUnReinicio() throws Exception {
		// One sale of 10 happens before stop, with Steve still away.
		ejecutar(servidor, "join Steve -20 64 -20", "give Steve DIAMOND 5", "Steve /mp create", "Steve /mp price 10",
				"Steve /mp afk", "join Alex -17 64 -17", "eco Alex 100", "use Alex villager", "click Alex 0 left", "stop");
		assertFalse(archivo(servidor, "afk.yml").contains("Afk"));
		// afk.yml keeps the 10.0 earned across the stop.
		assertTrue(archivo(servidor, "afk.yml").contains("money: 10.0"));
		String salida = ejecutar(servidor, "world", "join Steve -20 64 -20", "show Steve", "stop");
		// The world listing comes before Steve joins, so the restarted server holds no villager or
		// chest of the old market.
		assertFalse(salida.contains("entity VILLAGER") || salida.contains("block CHEST"), salida);
		assertTrue(salida.contains("[Steve] While you were away your market earned 10.0; the unsold items are back.\n"
				+ "balance 10.0\nslot 0: DIAMOND x4\n"), salida);
		// A third run no longer prints the message: the earnings are paid out once.
		assertFalse(ejecutar(servidor, "join Steve").contains("While you were away"));
	}

	// Only a market with something on sale goes AFK; without rpgmarketplace.afkname the tag keeps its name
	@Test
	void condicionesDelAfk() throws Exception {
		String salida = ejecutar(servidor, "join Steve", "give Steve DIAMOND", "Steve /mp afk", "Steve /mp create", "Steve /mp afk",
				"Steve /mp price 1", "Steve /mp afk", "world");
		// In order: AFK without a market, then create, then AFK with nothing on sale.
		assertTrue(salida.contains("[Steve] Open a market first: /mp create\n[Steve] Your market is open.\n"
				+ "[Steve] Put something on sale before going AFK.\n"));
		// Steve is not op here, and the tag reads this form rather than the "| AFK" one seen with
		// op.
		assertTrue(salida.contains("\"Market of Steve AFK\""));
	}
}
