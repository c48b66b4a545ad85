/*
 * Tests a seller's own market: opening and naming it, putting items on sale with price and
 * priceall, taking them back, the ways it closes, and the guard on its chest and stock. Each test
 * runs a console script in a fresh folder. A player joined without a position stands at 0 64 0,
 * where Steve's chest appears.
 */
package dramerio.rpgmp;

import static dramerio.rpgmp.Consola.ejecutar;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Jobs 2 to 6, 8 and 9: a seller's own market
class MercadoTest {

	/**
	 * The lore of an item on sale at 1000, printed as 1,000. Both the price and priceall tests
	 * match it.
	 */
	private static final String EN_VENTA = "lore=[ , Price: 1,000, Left click buys one, right click the stack,  ]";

	@TempDir
	File servidor;

	@Test
	void crearMercado() throws Exception {
		String salida = ejecutar(servidor, "join Steve", "Steve /mp create", "Steve /mp create", "join Alex", "Alex /mp create", "world");
		assertTrue(salida.contains("[Steve] Your market is open.\n[Steve] You already have a market.\n"));
		// Alex joins at the same spot, where Steve's market already stands.
		assertTrue(salida.contains("[Alex] You can not open a market here."));
		// Steve joined at the default spot, so the chest sits at 0 64 0.
		assertTrue(salida.contains("block CHEST 0 64 0 facing SOUTH"));
		assertTrue(salida.matches("(?s).*ARMOR_STAND \\S+ at 0.5 63.8 0.5 passenger Steve \\[invisible, nogravity, noplate, small].*"));
		// A second, named stand shows the market's name above the seat.
		assertTrue(salida.matches("(?s).*ARMOR_STAND \\S+ \"Market of Steve\" at 0.5 65.2 0.5 \\[invisible, nametag.*"));
	}

	@Test
	void ponerEnVentaLoQueLlevaEnLaMano() throws Exception {
		// Trace: price before create asks for a market, and price with no number gives the help
		// hint. The first price 1000 sells all five diamonds in hand, and the second finds the
		// hand empty.
		String salida = ejecutar(servidor, "join Steve", "give Steve DIAMOND 5", "Steve /mp price 1000", "Steve /mp create",
				"Steve /mp price", "Steve /mp price 1000", "Steve /mp price 1000", "Steve /mp open", "show Steve");
		assertTrue(salida.contains("[Steve] Open a market first: /mp create\n[Steve] Your market is open.\n"
				+ "[Steve] Type /mp help to see the commands.\n[Steve] The item is on sale.\n[Steve] Hold the item you want to sell.\n"));
		assertTrue(salida.contains("view Market\ntop 0: DIAMOND x5 " + EN_VENTA + "\n"));
		// No slot line means the inventory is empty.
		assertFalse(salida.contains("slot 0"));
	}

	// isNumericPositiveOnly and isStringInteger: only a whole number above 0 that fits an int is a price
	@Test
	void precioNoValido() throws Exception {
		String salida = ejecutar(servidor, "join Steve", "give Steve DIAMOND", "Steve /mp create", "Steve /mp price abc",
				"Steve /mp price 0", "Steve /mp price -5", "Steve /mp price 1.5", "Steve /mp price 99999999999", "Steve /mp priceall x",
				"show Steve");
		// Six rejections: abc, 0, -5, 1.5, 99999999999 (beyond the int maximum 2147483647) and
		// priceall x.
		assertEquals(6, salida.split("Invalid input: the price is a whole number above zero.").length - 1);
		// The diamond stays in hand through all of them.
		assertTrue(salida.contains("slot 0: DIAMOND x1\n"));
	}

	@Test
	void mercadoLleno() throws Exception {
		List<String> lineas = new ArrayList<>(Collections.singletonList("join Steve"));
		// 36 full stone stacks fill the player inventory before the market opens.
		lineas.addAll(Collections.nCopies(36, "give Steve STONE 64"));
		Collections.addAll(lineas, "Steve /mp create", "Steve /mp priceall 1", "give Steve DIAMOND", "Steve /mp price 1",
				"Steve /mp priceall 1", "show Steve");
		String salida = ejecutar(servidor, lineas.toArray(new String[0]));
		// The market takes all 36 stacks, then refuses the diamond both alone and with priceall.
		assertTrue(salida.contains("[Steve] 36 items are on sale.\n[Steve] There is no room left.\n[Steve] There is no room left.\n"));
		assertTrue(salida.contains("slot 0: DIAMOND x1\n"));
	}

	@Test
	void ponerTodoEnVenta() throws Exception {
		String salida = ejecutar(servidor, "join Steve", "Steve /mp create", "Steve /mp priceall 1", "give Steve DIAMOND 2",
				"give Steve EMERALD 3", "give Steve GOLD_INGOT", "Steve /mp priceall 1000", "Steve /mp open", "show Steve");
		// This line comes from priceall on an empty inventory.
		assertTrue(salida.contains("[Steve] You have no items to sell.\n"));
		assertTrue(salida.contains("[Steve] 3 items are on sale."));
		// Items go on sale in the order of the slots they came from.
		assertTrue(salida.contains("top 0: DIAMOND x2 " + EN_VENTA + "\ntop 1: EMERALD x3 " + EN_VENTA + "\ntop 2: GOLD_INGOT x1 "));
		// Nothing is left in the inventory.
		assertFalse(salida.contains("slot "));
	}

	@Test
	void renombrarMercado() throws Exception {
		String salida = ejecutar(servidor, "join Steve", "Steve /mp create", "Steve /mp name &cBest &lshop", "Steve /mp name", "world");
		// The colour codes are turned into colours and then stripped from the output, so only the
		// plain name remains.
		assertTrue(salida.contains("\"Best shop\""));
		// name with no words gives its usage.
		assertTrue(salida.contains("[Steve] Write a name: /mp name <name>"));
	}

	@Test
	void recuperarUnObjetoDelMercado() throws Exception {
		String salida = ejecutar(servidor, "join Steve", "give Steve DIAMOND 5", "Steve /mp create", "Steve /mp price 1000",
				"Steve /mp open", "click Steve 0", "show Steve");
		assertTrue(salida.contains("[Steve] The item is back in your inventory."));
		// A click on the seller's own stock returns all five diamonds to slot 0, and the market
		// view stays open.
		assertTrue(salida.contains("slot 0: DIAMOND x5\nview Market\n"));
	}

	// What a full inventory can't take back, from the market or at its close, is dropped at the seller's feet
	@Test
	void inventarioLlenoAlRecuperar() throws Exception {
		List<String> lineas = new ArrayList<>(Arrays.asList("join Steve", "give Steve DIAMOND 5", "Steve /mp create", "Steve /mp price 10",
				"give Steve EMERALD 2", "Steve /mp price 10"));
		// The inventory is filled after both items are on sale, so nothing can come back to it.
		lineas.addAll(Collections.nCopies(36, "give Steve STONE 64"));
		Collections.addAll(lineas, "Steve /mp open", "click Steve 0", "close Steve", "quit Steve", "world");
		String salida = ejecutar(servidor, lineas.toArray(new String[0]));
		// The click on the diamonds and the close at quit each drop their item at the seller's
		// spot.
		assertTrue(salida.matches("(?s).*DROPPED_ITEM \\S+ at 0.0 64.0 0.0 \\[] DIAMOND x5\n.*DROPPED_ITEM .* EMERALD x2\n.*"), salida);
	}

	@Test
	void bajarseDelAsientoCierraElMercado() throws Exception {
		// Alex is in Steve's market view when Steve dismounts.
		String salida = ejecutar(servidor, "join Steve", "give Steve DIAMOND 5", "Steve /mp create", "Steve /mp price 1000",
				"join Alex 2 64 2", "use Alex Steve", "dismount Steve", "show Steve", "show Alex", "world");
		// The buyer's view closes before the seller is told.
		assertTrue(salida.contains("[Alex] This market has closed.\n[Steve] Your market is closed.\n"));
		// Steve gets all five diamonds back, and Alex paid nothing.
		assertTrue(salida.contains("slot 0: DIAMOND x5\nview Crafting\n"));
		assertTrue(salida.contains("balance 0.0\nview Crafting\n"));
		assertFalse(salida.contains("block CHEST") || salida.contains("ARMOR_STAND"));
	}

	// Each way a market closes, and a teleport that does not close it
	@Test
	void causasDeCierre() throws Exception {
		String salida = ejecutar(servidor, "join Steve", "op Steve", "Steve /mp create", "tp Steve 5 64 5 UNKNOWN",
				"tp Steve 9 64 9 PLUGIN", "Steve /mp create", "tp Steve 20 64 20 ENDER_PEARL", "Steve /mp create", "tp Steve 30 64 30",
				"Steve /mp create", "kill Steve", "Steve /mp create", "Steve /mp fclose Steve", "Steve /mp create", "quit Steve",
				"join Steve", "world");
		// Each close prints this line once. The teleport, death and fclose notices say "your" in
		// lower case, so they are not counted here.
		assertEquals(6, salida.split("Your market is closed").length - 1);
		// Three of the four teleports close the market. Since the create after the first two must
		// open a new one, only one of those two can have closed it.
		assertEquals(3, salida.split("You teleported: your market is closed.").length - 1);
		assertTrue(salida.contains("[Steve] Your market is closed.\n[Steve] You died: your market is closed."));
		// Steve, as op, uses fclose on himself.
		assertTrue(salida.contains("[Steve] Market closed for Steve\n[Steve] Your market is closed."));
		// After the close at quit, no chest or stand remains.
		assertFalse(salida.contains("block CHEST") || salida.contains("ARMOR_STAND"));
	}

	@Test
	void proteccion() throws Exception {
		String salida = ejecutar(servidor, "join Steve", "give Steve DIAMOND", "Steve /mp create", "join Alex 3 64 3",
				"useblock Alex 0 64 0", "break Alex 0 64 0", "drop Steve", "pickup Steve STONE", "drop Alex", "world", "show Steve");
		// Four of the five actions by Steve and Alex are cancelled.
		assertEquals(4, salida.split("\\(cancelled\\)").length - 1);
		assertTrue(salida.contains("block CHEST 0 64 0"));
		// The diamond is still in Steve's first slot.
		assertTrue(salida.contains("slot 0: DIAMOND x1\nview"));
	}
}
