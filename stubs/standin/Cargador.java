// Stand-in for Spigot's plugin class loader (see README): loads the plugin's own classes anew on every start,
// so their static fields start fresh; the API and the stand-in server come from the shared parent.
package standin;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.plugin.PluginDescriptionFile;

public class Cargador extends URLClassLoader {

	public final PluginDescriptionFile descripcion;
	public final File carpeta;
	private final String paquete;

	Cargador(URL clases, PluginDescriptionFile descripcion, File carpeta) {
		super(new URL[] {clases}, Cargador.class.getClassLoader());
		this.descripcion = descripcion;
		this.carpeta = carpeta;
		paquete = descripcion.getMain().substring(0, descripcion.getMain().lastIndexOf('.') + 1);
	}

	@Override
	protected Class<?> loadClass(String nombre, boolean resolver) throws ClassNotFoundException {
		if (!nombre.startsWith(paquete)) {
			return super.loadClass(nombre, resolver);
		}
		synchronized (getClassLoadingLock(nombre)) {
			Class<?> clase = findLoadedClass(nombre);
			return clase != null ? clase : findClass(nombre);
		}
	}
}
