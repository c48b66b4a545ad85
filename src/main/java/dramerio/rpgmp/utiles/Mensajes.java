/*
 * Static chat helpers turn '&' colour codes into section-sign codes and strip them, test strings
 * as numbers, compare the running server version and print enable and disable banners to the
 * console. sendCenteredMessage colours a line first, sums the pixel widths anchoLetra gives its
 * visible letters, then pads with spaces toward CENTRO_CHAT.
 */
package dramerio.rpgmp.utiles;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Mensajes {

	// Mitad del ancho del chat en pixeles
	private static final int CENTRO_CHAT = 154;

	public static String ChatOnColor(String texto) {
		return ChatColor.translateAlternateColorCodes('&', texto);
	}

	public static List<String> ChatOnColor(List<String> textos) {
		List<String> coloreados = new ArrayList<>();
		for (String texto : textos) {
			coloreados.add(ChatOnColor(texto));
		}
		return coloreados;
	}

	public static String NoChatOnColor(String texto) {
		return ChatColor.stripColor(texto);
	}

	// La version 1.x se lee como el numero "1x": 1.9 es 19, 1.16 es 116
	public static boolean isNewerVersion(int version) {
		// For a version string such as 1.16.5-R0.1-SNAPSHOT this keeps 1.16.5, splits it into 1,
		// 16 and 5 and joins the first two as 116, so isNewerVersion(113) is true there.
		String[] partes = Bukkit.getBukkitVersion().split("-")[0].split("\\.");
		return Integer.parseInt(partes[0] + partes[1]) >= version;
	}

	public static boolean isNumericPositiveOnly(String texto) {
		// Only plain digits with an optional decimal part pass, so signs and exponents fail; 0 and
		// 0.0 match the pattern but fail the greater-than-zero test.
		return texto.matches("\\d+(\\.\\d+)?") && Double.parseDouble(texto) > 0;
	}

	public static boolean isStringInteger(String texto) {
		try {
			Integer.parseInt(texto);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	// Antepone espacios para que la linea quede centrada en el chat
	public static void sendCenteredMessage(Player player, String mensaje) {
		String linea = ChatOnColor(mensaje);
		int ancho = 0;
		boolean codigo = false;
		boolean negrita = false;
		for (char letra : linea.toCharArray()) {
			if (letra == '\u00A7') {
				codigo = true;
			} else if (codigo) {
				codigo = false;
				// The letter after a section sign is a code: l turns bold on, another of k to o
				// keeps the current state, and any other code, such as a colour or r, turns it
				// off.
				negrita = Character.toLowerCase(letra) == 'l' || (negrita && "klmno".indexOf(Character.toLowerCase(letra)) >= 0);
			} else {
				ancho += anchoLetra(letra) + (negrita ? 2 : 1);
			}
		}
		StringBuilder espacios = new StringBuilder();
		for (int relleno = 0; relleno < CENTRO_CHAT - ancho / 2; relleno += anchoLetra(' ') + 1) {
			espacios.append(' ');
		}
		player.sendMessage(espacios + linea);
	}

	// Ancho en pixeles de cada letra en la fuente del chat
	private static int anchoLetra(char letra) {
		if ("i!,.:;|'".indexOf(letra) >= 0) return 1;
		if ("l`".indexOf(letra) >= 0) return 2;
		if ("It[] ".indexOf(letra) >= 0) return 3;
		if ("fk<>(){}\"*".indexOf(letra) >= 0) return 4;
		if ("@~".indexOf(letra) >= 0) return 6;
		return 5;
	}

	public static void cargaPlugin(String nombre, String version) {
		Bukkit.getConsoleSender().sendMessage(ChatOnColor("&4[&6" + nombre + "&4] &8>> &ev" + version + " &2&lEnabled!"));
	}

	public static void descargaPlugin(String nombre, String version) {
		Bukkit.getConsoleSender().sendMessage(ChatOnColor("&4[&6" + nombre + "&4] &8>> &ev" + version + " &4&lDisabled!"));
	}
}
