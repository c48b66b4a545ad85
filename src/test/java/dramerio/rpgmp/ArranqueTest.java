/*
 * Checks plugin start and stop with and without the Vault economy: the messages printed, the files
 * created in the plugin folder, and that stopping closes open markets.
 */
package dramerio.rpgmp;

import static dramerio.rpgmp.Consola.archivo;
import static dramerio.rpgmp.Consola.ejecutar;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Job 1: start and stop
class ArranqueTest {

	@TempDir
	File servidor;

	@Test
	void conVaultRegistraComandosYArchivosYCierraAlParar() throws Exception {
		String salida = ejecutar(servidor, "join Steve", "give Steve DIAMOND", "Steve /mp create", "Steve /mp price 5", "stop");
		assertTrue(salida.contains("Dependencie [Vault]: Found!"));
		assertTrue(salida.contains("[Steve] Your market is open."));
		// All four data files must exist after one run.
		for (String nombre : new String[] {"config.yml", "items.yml", "regions.yml", "afk.yml"}) {
			assertTrue(new File(servidor, "plugins/RPGMarketplace/" + nombre).isFile(), nombre);
		}
		String config = archivo(servidor, "config.yml");
		assertTrue(config.contains("Set_Height: false") && config.contains("Holo_Name_Height: 2.2"));
		// Stop closes the open market before the disable line, which ends the output.
		assertTrue(salida.contains("[Steve] Your market is closed.") && salida.endsWith("v1.0 Disabled!\n"));
		assertTrue(archivo(servidor, "items.yml").contains("Mode: normal"));
		assertFalse(salida.contains("Exception"));
	}

	@Test
	void sinVaultSeDesactiva() throws Exception {
		// false starts the server without Vault.
		String salida = ejecutar(servidor, false, "join Steve", "Steve /mp help", "stop");
		assertTrue(salida.contains("Dependencie [Vault]: Disabled due to no dependency found!"));
		assertTrue(salida.contains("Check you have a Currency plugin"));
		// With the plugin disabled at start, /mp is not a known command.
		assertTrue(salida.contains("[Steve] Unknown command."));
		// The disable line appears exactly once, so stop does not disable the plugin a second
		// time.
		assertTrue(salida.indexOf("v1.0 Disabled!") >= 0 && salida.indexOf("v1.0 Disabled!") == salida.lastIndexOf("v1.0 Disabled!"));
	}
}
