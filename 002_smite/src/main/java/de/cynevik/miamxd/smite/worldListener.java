/*
 * Declares no event handlers, and its constructor ignores the given plug-in.
 */
package de.cynevik.miamxd.smite;

import org.bukkit.event.Listener;

public class worldListener implements Listener {
	
	public worldListener(Smite pPlugin) {
	}
	
}
