/*
 * Tests the /mpr region commands and how regions limit where a market may open. Op Steve creates
 * regions and sets points A and B where he stands. He reads them back with check, list, status and
 * checkradius, while other players try /mp create inside and outside. Only x and z of a point are
 * kept, as the check lines show. One test edits regions.yml between two runs to show it is read at
 * start.
 */
package dramerio.rpgmp;

import static dramerio.rpgmp.Consola.archivo;
import static dramerio.rpgmp.Consola.ejecutar;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Jobs 16 and 17: regions, and the markets they allow
class RegionesTest {

	@TempDir
	File servidor;

	@Test
	void crearYConsultarRegiones() throws Exception {
		String salida = ejecutar(servidor, "join Steve", "op Steve", "Steve /mpr create spawn", "Steve /mpr create spawn",
				"Steve /mpr status spawn", "Steve /mpr a spawn", "tp Steve 20 64 30", "Steve /mpr b spawn", "Steve /mpr check spawn",
				"Steve /mpr list", "Steve /mpr status spawn", "Steve /mpr delete nope", "Steve /mpr a nope", "Steve /mpr check nope",
				"join Alex", "Alex /mpr list");
		// Trace: the second create is refused, and so is status before both points exist. A is set
		// at 0,0 and B at 20,30 after the teleport, and status then switches ON to OFF.
		assertTrue(salida.contains("[Steve] Region created.\n[Steve] That region already exists.\n[Steve] Set points A and B first.\n"
				+ "[Steve] Point A of spawn set.\n[Steve] Point B of spawn set.\n[Steve] Region: spawn\n[Steve] Status: ON\n"
				+ "[Steve] World: world\n[Steve] Point A: 0.0,0.0\n[Steve] Point B: 20.0,30.0\n[Steve] Regions: spawn \n"
				+ "[Steve] Region status: OFF\n"));
		// One reply each for delete, a and check on a missing region.
		assertTrue(salida.contains("[Steve] That region does not exist.\n[Steve] That region does not exist.\n"
				+ "[Steve] That region does not exist.\n"));
		// Alex is not op.
		assertTrue(salida.contains("[Alex] Type /mp help to see the commands."));
		// OFF is quoted because YAML would read a bare OFF as a boolean.
		assertTrue(archivo(servidor, "regions.yml").contains("  spawn:\n    Status: 'OFF'\n    World: world\n    A: 0.0,0.0\n    B: 20.0,30.0\n"));
	}

	// A region is kept in regions.yml: a new start reads it back, a point can't be set from another world
	@Test
	void sobrevivenAUnReinicio() throws Exception {
		// gone is created and deleted, so it must not come back. far has no points.
		ejecutar(servidor, "join Steve", "op Steve", "Steve /mpr create spawn", "Steve /mpr a spawn", "tp Steve 20 64 20",
				"Steve /mpr b spawn", "Steve /mpr create gone", "Steve /mpr delete gone", "Steve /mpr create far", "stop");
		File regiones = new File(servidor, "plugins/RPGMarketplace/regions.yml");
		// Only far still has A: null, so only its world becomes nether.
		Files.write(regiones.toPath(), archivo(servidor, "regions.yml").replace("World: world\n    A: null", "World: nether\n    A: null")
				.getBytes(StandardCharsets.UTF_8));
		String salida = ejecutar(servidor, "join Steve", "op Steve", "Steve /mpr list", "Steve /mpr check spawn", "Steve /mpr a far",
				"join Alex 30 64 30", "Alex /mp create");
		// spawn returns with status ON, and gone does not.
		assertTrue(salida.contains("[Steve] Regions: spawn far \n[Steve] Region: spawn\n[Steve] Status: ON\n"));
		assertTrue(salida.contains("[Steve] That region is in the world nether."));
		// Alex at 30,30 lies outside spawn's square from 0 to 20.
		assertTrue(salida.contains("[Alex] Markets are not allowed here."));
	}

	// checkDistinctLoc: with a region ON, only inside it (edges included) in the player's world; an OFF region limits nothing
	@Test
	void lasRegionesLimitanLosMercados() throws Exception {
		// Trace: Alex opens at 10,10 while spawn has no points. After A = 0,0 and B = 20,20, Bob
		// at x 21 is refused, while Eve at 20,20 and Dan at 0,0, on the edges, are allowed. Once
		// status turns OFF, Bob may open.
		String salida = ejecutar(servidor, "join Steve", "op Steve", "Steve /mpr create spawn", "join Alex 10 64 10", "Alex /mp create",
				"Alex /mp fclose Alex", "Steve /mpr a spawn", "tp Steve 20 64 20", "Steve /mpr b spawn", "join Bob 21 64 5", "Bob /mp create",
				"join Eve 20 64 20", "Eve /mp create", "join Dan 0 64 0", "Dan /mp create", "Steve /mpr status spawn", "Bob /mp create");
		assertTrue(salida.contains("[Alex] Your market is open."));
		assertTrue(salida.contains("[Bob] Markets are not allowed here.\n[Eve] Your market is open.\n[Dan] Your market is open.\n"));
		assertTrue(salida.contains("[Steve] Region status: OFF\n[Bob] Your market is open.\n"));
	}

	// getRegionsInRange: only regions with both points that lie wholly within the radius
	@Test
	void regionesEnUnRadio() throws Exception {
		// near spans 0,0 to 10,10 and wide spans 0,0 to 40,40. half has only A, at 10,10.
		String salida = ejecutar(servidor, "join Steve", "op Steve", "Steve /mpr create near", "Steve /mpr create wide",
				"Steve /mpr create half", "Steve /mpr a near", "Steve /mpr a wide", "tp Steve 10 64 10", "Steve /mpr b near",
				"Steve /mpr a half", "tp Steve 40 64 40", "Steve /mpr b wide", "tp Steve 0 64 0", "Steve /mpr checkradius 10",
				"Steve /mpr checkradius 40", "tp Steve 100 64 100", "Steve /mpr checkradius 5");
		// From 0,0, radius 10 finds near, although its corner at 10,10 is about 14.1 away in a
		// straight line. Radius 40 adds wide, and half never appears. At 100,100, radius 5 finds
		// nothing. Both orders of the second list are accepted.
		assertTrue(salida.contains("[Steve] Regions: [near]\n[Steve] Regions: [near, wide]\n[Steve] Regions: []\n")
				|| salida.contains("[Steve] Regions: [near]\n[Steve] Regions: [wide, near]\n[Steve] Regions: []\n"));
	}
}
