/*
 * Drives the admin side of the plugin through scripted console runs, then checks the printed text
 * and the files left in the plugin folder. Each test hands console lines to Consola.ejecutar,
 * which plays them in order on a server rooted in the temporary folder and returns all output with
 * colours stripped. Some tests run twice on the same folder, so the second run reads what the
 * first one saved.
 */
package dramerio.rpgmp;

import static dramerio.rpgmp.Consola.archivo;
import static dramerio.rpgmp.Consola.ejecutar;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Jobs 11 to 15: market mode, item list, reload, help and tab completion
class AdminTest {

	/**
	 * JUnit makes a fresh folder for each test, so no list, mode or config carries over from one
	 * test to the next.
	 */
	@TempDir
	File servidor;

	@Test
	void modoDelMercado() throws Exception {
		String salida = ejecutar(servidor, "join Steve", "op Steve", "Steve /mp mode", "show Steve", "click Steve 4", "show Steve");
		// Before the click, the enchanted entry is the chest in slot 2, the normal mode. The next
		// assertion shows the mark moved to the paper in slot 4.
		assertTrue(salida.contains("view Market Mode\ntop 2: CHEST x1 name=Normal enchanted\ntop 4: PAPER x1 name=Whitelist\n"));
		assertTrue(salida.contains("view Market Mode\ntop 2: CHEST x1 name=Normal\ntop 4: PAPER x1 name=Whitelist enchanted\n"));
		// The chosen mode must be in items.yml once the run has ended.
		assertTrue(archivo(servidor, "items.yml").contains("Mode: whitelist"));
	}

	@Test
	void listaDeObjetos() throws Exception {
		// This first run only builds the list and stops, so the second run starts with the diamond
		// already saved.
		ejecutar(servidor, "join Steve", "op Steve", "give Steve DIAMOND 5", "Steve /mp additem", "stop");
		String salida = ejecutar(servidor, "join Steve", "op Steve", "Steve /mp itemlist", "show Steve", "click Steve 0", "show Steve", "stop");
		// The click on slot 0 is cancelled as an inventory move, yet it takes the diamond off the
		// list, and the view stays open.
		assertTrue(salida.contains("view Item List\ntop 0: DIAMOND x5\n(cancelled)\nbalance 0.0\nview Item List\n"));
		// After the second stop the removal is saved as well.
		assertFalse(archivo(servidor, "items.yml").contains("DIAMOND"));
	}

	// A click removes the item it is on: the list takes no item like one it has, which its view would stack with it
	@Test
	void listaSinRepetidos() throws Exception {
		String salida = ejecutar(servidor, "join Steve", "op Steve", "give Steve DIAMOND 5", "Steve /mp additem", "drop Steve",
				"give Steve DIAMOND", "Steve /mp additem", "drop Steve", "give Steve PAPER", "Steve /mp additem", "Steve /mp itemlist",
				"click Steve 1", "show Steve");
		// Only the last Item List view counts, since earlier text also names the items.
		String vista = salida.substring(salida.lastIndexOf("view Item List"));
		// Had the one-diamond stack been listed too, the view would show DIAMOND x6, so x5 shows
		// it was refused. The whole output is the failure message.
		assertTrue(vista.contains("top 0: DIAMOND x5\n") && !vista.contains("PAPER"), salida);
	}

	// containsItem: whitelist mode takes only listed items, blacklist mode only unlisted ones; a name makes an item another
	@Test
	void listaBlancaYNegra() throws Exception {
		// Trace: additem lists the plain diamond. In whitelist mode (slot 4), priceall sells that
		// diamond and refuses Shiny. In blacklist mode (slot 6), the two new diamonds are refused
		// by both price and priceall, while Shiny goes on sale.
		String salida = ejecutar(servidor, "join Steve", "op Steve", "give Steve DIAMOND", "Steve /mp additem", "give Steve EMERALD 1 Shiny",
				"Steve /mp create", "Steve /mp mode", "click Steve 4", "close Steve", "Steve /mp priceall 1", "give Steve DIAMOND 2",
				"Steve /mp mode", "click Steve 6", "close Steve", "Steve /mp price 1", "Steve /mp priceall 1", "show Steve");
		assertTrue(salida.contains("[Steve] Shiny is not allowed in markets.\n[Steve] 1 items are on sale.\n"));
		// That is why the final show finds only DIAMOND x2 in the inventory.
		assertTrue(salida.contains("[Steve] Diamond is not allowed in markets.\n[Steve] Diamond is not allowed in markets.\n"
				+ "[Steve] 1 items are on sale.\nbalance 0.0\nslot 0: DIAMOND x2\nview Crafting\n"));
	}

	@Test
	void recargar() throws Exception {
		// A first run with only stop writes the default config.yml for the test to edit.
		ejecutar(servidor, "stop");
		Path config = new File(servidor, "plugins/RPGMarketplace/config.yml").toPath();
		BufferedReader consola = new BufferedReader(new StringReader("join Steve\nop Steve\njoin Alex\nop Alex\nSteve /mp itemlist\n"
				+ "Alex /mp mode\nSteve /mp reload\nshow Steve\nshow Alex\n")) {
			@Override
			public String readLine() throws IOException {
				String linea = super.readLine();
				// The file is rewritten when the reload line is read: after both views have opened
				// and before reload runs. So only the reload can bring in the new texts.
				if ("Steve /mp reload".equals(linea)) {
					String texto = new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
					Files.write(config, texto.replace("RPG Marketplace reloaded.", "Fresh config.").replace("&5Market Mode", "&5Modes")
							.getBytes(StandardCharsets.UTF_8));
				}
				return linea;
			}
		};
		// The reader overload lets the test hook into reading, and true runs with Vault present,
		// as the plain overload does.
		String salida = ejecutar(servidor, true, consola);
		assertTrue(salida.contains("[Steve] Fresh config.\nbalance 0.0\nview Item List\n"));
		// Alex's mode view, opened before the reload, shows the new title, while Steve keeps the
		// item list open.
		assertTrue(salida.contains("balance 0.0\nview Modes\ntop 2: CHEST x1 name=Normal enchanted\n"));
	}

	@Test
	void ayuda() throws Exception {
		// The last line is typed at the console, not by a player.
		String salida = ejecutar(servidor, "join Steve", "Steve /mp help", "Steve /mpr help", "Steve /mp", "Steve /mp foo", "/mp help");
		// The help header pads the plugin name with spaces.
		assertTrue(salida.contains("[Steve]                            RPG Marketplace\n[Steve] /mp create - open a market where you stand\n"));
		// Three hints in a row match the three player lines after /mp help. Steve is never made op
		// in this test.
		assertTrue(salida.contains("[Steve] Type /mp help to see the commands.\n[Steve] Type /mp help to see the commands.\n"
				+ "[Steve] Type /mp help to see the commands.\n"));
		assertTrue(salida.contains("You cant execute commands from the console"));
	}

	@Test
	void autocompletar() throws Exception {
		// Steve is op and Alex is not. The trailing space asks for the next word.
		String salida = ejecutar(servidor, "join Steve", "join Alex", "op Steve", "tab Steve /mp ", "tab Alex /mp ", "tab Steve /mpr ",
				"tab Alex /mpr ", "tab Steve /mp price ", "tab Steve /mpr check ");
		// The whole list string is compared, so order matters. Alex gets seven /mp entries and
		// only help for /mpr, and price and check complete to a placeholder.
		assertTrue(salida.contains("tab [create, open, price, name, priceall, afk, itemlist, additem, mode, fclose, reload, help]\n"
				+ "tab [create, open, price, name, priceall, afk, help]\ntab [create, delete, A, B, status, list, check, help]\n"
				+ "tab [help]\ntab [<cost>]\ntab [<name>]\n"));
	}

	// Admin commands need rpgmarketplace.admin
	@Test
	void permisos() throws Exception {
		// Alex is never made op. Only two of the five admin lines answer with the permission
		// message.
		String salida = ejecutar(servidor, "join Alex", "give Alex DIAMOND", "Alex /mp itemlist", "Alex /mp additem", "Alex /mp mode",
				"Alex /mp reload", "Alex /mpr create spawn", "show Alex");
		assertEquals(2, salida.split("You do not have permission.").length - 1);
		// The last admin line, /mpr create spawn, answers with the help hint. The diamond is still
		// in slot 0, so additem took nothing.
		assertTrue(salida.contains("[Alex] Type /mp help to see the commands.\nbalance 0.0\nslot 0: DIAMOND x1\nview Crafting\n"));
	}
}
