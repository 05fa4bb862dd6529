/* Stand-in of the Bukkit API for the stand-in server: only what the plug-ins here call. */
package org.bukkit.inventory;

import java.util.ArrayList;

/** The items a player carries, each as {id, data}. */
public class PlayerInventory extends ArrayList<int[]> {
	/** Removes the items of this id and data; -1 matches any. */
	public void clear(int id, int data) {
		removeIf(item -> (id == -1 || item[0] == id) && (data == -1 || item[1] == data));
	}
}
