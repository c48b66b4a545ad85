/*
 * Tests buying from another player's market. Every test first plays VENDEDOR: Steve opens a market
 * selling five diamonds at 10 each and a named emerald at 30, and Alex joins nearby. comprar
 * appends the test's own lines and runs everything in one session. Assertions read both sides'
 * chat plus the balances and slots shown.
 */
package dramerio.rpgmp;

import static dramerio.rpgmp.Consola.ejecutar;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Job 7: buying from another player's market
class CompraTest {

	/**
	 * price 10 lists the diamonds in hand, and priceall 30 then lists the rest, the emerald. Its
	 * name "&aLucky" prints as Lucky once colours are stripped.
	 */
	private static final String[] VENDEDOR = {"join Steve", "give Steve DIAMOND 5", "give Steve EMERALD 1 &aLucky", "Steve /mp create",
			"Steve /mp price 10", "Steve /mp priceall 30", "join Alex 3 64 3"};

	@TempDir
	File servidor;

	/**
	 * A new list on each call leaves VENDEDOR unchanged.
	 */
	private String comprar(String... lineas) throws Exception {
		List<String> todas = new ArrayList<>(Arrays.asList(VENDEDOR));
		Collections.addAll(todas, lineas);
		return ejecutar(servidor, todas.toArray(new String[0]));
	}

	@Test
	void comprarUnoYLaPila() throws Exception {
		// A left click on slot 0 buys one item, a right click the remaining stack of four.
		String salida = comprar("eco Alex 100", "use Alex Steve", "click Alex 0 left", "click Alex 0 right", "click Alex 1", "close Alex",
				"show Alex", "show Steve");
		assertTrue(salida.contains("[Steve] Alex entered your market."));
		assertTrue(salida.contains("[Alex] You bought 1 Diamond for 10.\n[Steve] Alex bought 1 Diamond for 10.\n"));
		assertTrue(salida.contains("[Alex] You bought 4 Diamond for 40.\n[Steve] Alex bought 4 Diamond for 40.\n"));
		assertTrue(salida.contains("[Alex] You bought 1 Lucky for 30.\n[Steve] Alex bought 1 Lucky for 30.\n"));
		assertTrue(salida.contains("[Steve] Alex left your market."));
		// Alex: 100 - 10 - 40 - 30 = 20, with five diamonds and Lucky. Steve, shown next, gets 80.
		assertTrue(salida.contains("balance 20.0\nslot 0: DIAMOND x5\nslot 1: EMERALD x1 name=Lucky\nview Crafting\n"));
		assertTrue(salida.contains("balance 80.0\nview Crafting\n"));
	}

	// A message may end with the item: the seller is still paid and the item still moves
	@Test
	void mensajeQueAcabaEnElObjeto() throws Exception {
		// A first run creates config.yml, so the buy message can be cut to end at %item%.
		ejecutar(servidor, "stop");
		Path config = new File(servidor, "plugins/RPGMarketplace/config.yml").toPath();
		Files.write(config, new String(Files.readAllBytes(config), StandardCharsets.UTF_8).replace("%item% &afor %price%.", "%item%")
				.getBytes(StandardCharsets.UTF_8));
		String salida = comprar("eco Alex 100", "use Alex Steve", "click Alex 0 left", "show Alex", "show Steve");
		assertTrue(salida.contains("[Alex] You bought 1 Diamond\n[Steve] Alex bought 1 Diamond\n"), salida);
		// One diamond costs 10, so 100 becomes 90 for Alex, and Steve gets 10.
		assertTrue(salida.contains("balance 90.0\nslot 0: DIAMOND x1\n") && salida.contains("balance 10.0\n"));
	}

	// The buyer pays for what each click buys: one, or the whole stack
	@Test
	void sinDineroSuficiente() throws Exception {
		// 5 x 10 = 50 exceeds 45, so the stack is refused. One at 10 leaves 35. eco then sets 9,
		// below the price of one.
		String salida = comprar("eco Alex 45", "use Alex Steve", "click Alex 0 right", "click Alex 0 left", "eco Alex 9",
				"click Alex 0 left", "show Alex");
		assertTrue(salida.contains("[Alex] You do not have enough money.\n(cancelled)\n[Alex] You bought 1 Diamond for 10.\n"));
		assertTrue(salida.contains("[Alex] You do not have enough money.\n(cancelled)\nbalance 9.0\nslot 0: DIAMOND x1\n"));
		// The refused buys leave four diamonds on sale.
		assertTrue(salida.contains("top 0: DIAMOND x4 "));
	}

	// A full inventory takes a bought item only where a similar stack has room for all of it
	@Test
	void sinSitio() throws Exception {
		// 62 diamonds plus 35 stone stacks fill all 36 slots, leaving room for just 2 more
		// diamonds in the first stack.
		List<String> lineas = new ArrayList<>(Arrays.asList("eco Alex 1000", "give Alex DIAMOND 62"));
		lineas.addAll(Collections.nCopies(35, "give Alex STONE 64"));
		Collections.addAll(lineas, "use Alex Steve", "click Alex 0 right", "click Alex 0 left", "click Alex 0 left", "click Alex 0 left",
				"show Alex");
		String salida = comprar(lineas.toArray(new String[0]));
		// The stack of 5 does not fit, two single buys fill the stack to 64, and the fourth click
		// finds no room. 1000 - 2 x 10 = 980.
		assertTrue(salida.matches("(?s).*\\[Alex] There is no room left.*(\\[Alex] You bought 1 Diamond.*){2}\\[Alex] There is no room left.*"));
		assertTrue(salida.contains("balance 980.0\nslot 0: DIAMOND x64\n"));
	}

	// A seller with a market of its own can't shop, and nobody buys from the seller's own view
	@Test
	void quienPuedeEntrar() throws Exception {
		// Alex opens a market first and then tries Steve's. No view opens and the balance is
		// untouched.
		String salida = comprar("Alex /mp create", "eco Alex 100", "use Alex Steve", "show Alex");
		assertFalse(salida.contains("entered your market"));
		assertTrue(salida.contains("balance 100.0\nview Crafting\n"));
	}
}
