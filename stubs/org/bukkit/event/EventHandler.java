// Stand-in for the Spigot 1.16.5 API, written from the plugin's calls (see README).
package org.bukkit.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventHandler {

	/**
	 * Spigot's annotation also has ignoreCancelled, which this stub lacks.
	 */
	EventPriority priority() default EventPriority.NORMAL;
}
