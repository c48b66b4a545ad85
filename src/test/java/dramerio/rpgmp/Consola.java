/*
 * Runs one server session for a test and returns its whole console output as plain text. The
 * string overloads turn lines into a reader. The reader overload sends System.out and System.err
 * to one capture, runs the server until it returns, restores both streams and strips colour codes.
 * archivo reads a file the plugin wrote.
 */
package dramerio.rpgmp;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.ChatColor;

import standin.Servidor;

// Starts the stand-in server with the plugin, feeds it console lines and gives back what it printed, colours stripped
final class Consola {

	private Consola() {
	}

	static String ejecutar(File servidor, boolean vault, String... lineas) throws Exception {
		return ejecutar(servidor, vault, new BufferedReader(new StringReader(String.join("\n", lineas))));
	}

	static String ejecutar(File servidor, boolean vault, BufferedReader consola) throws Exception {
		PrintStream salida = System.out;
		PrintStream errores = System.err;
		ByteArrayOutputStream impreso = new ByteArrayOutputStream();
		// Both streams share one capture, so error text keeps its place among the other lines.
		PrintStream captura = new PrintStream(impreso, true, "UTF-8");
		System.setOut(captura);
		System.setErr(captura);
		try {
			new Servidor().ejecutar(servidor, vault, consola);
		} finally {
			System.setOut(salida);
			System.setErr(errores);
		}
		return ChatColor.stripColor(new String(impreso.toByteArray(), StandardCharsets.UTF_8));
	}

	static String ejecutar(File servidor, String... lineas) throws Exception {
		return ejecutar(servidor, true, lineas);
	}

	static String archivo(File servidor, String nombre) throws IOException {
		return new String(Files.readAllBytes(new File(servidor, "plugins/RPGMarketplace/" + nombre).toPath()), StandardCharsets.UTF_8);
	}
}
