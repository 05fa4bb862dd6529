/* Stand-in of the Bukkit API for the stand-in server: only what the plug-ins here call. */
package org.bukkit.scheduler;

public class BukkitTask {
	private final Runnable runnable;
	private final long period;
	private long due;
	private boolean cancelled;

	public BukkitTask(Runnable runnable, long due, long period) {
		this.runnable = runnable;
		this.due = due;
		this.period = period;
	}

	public void cancel() {
		cancelled = true;
	}

	/** Runs the task when it is due at this tick; false once it is cancelled. */
	public boolean runIfDue(long tick) {
		if (!cancelled && tick >= due) {
			due += period;
			runnable.run();
		}
		return !cancelled;
	}
}
