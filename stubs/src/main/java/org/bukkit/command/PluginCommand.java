/* Stand-in of the Bukkit API for the stand-in server: only what the plug-ins here call. */
package org.bukkit.command;

/** A command declared in a plugin.yml; without an executor of its own the plug-in handles it. */
public class PluginCommand extends Command {
	private final CommandExecutor owner;
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String name, String usage, CommandExecutor owner) {
		super(name);
		this.usage = usage;
		this.owner = owner;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Runs the command; when its executor returns false, the sender gets the usage. */
	public void execute(CommandSender sender, String label, String[] args) {
		if (!(executor == null ? owner : executor).onCommand(sender, this, label, args) && usage != null)
			sender.sendMessage(usage);
	}
}
