/* Stand-in of the Bukkit API for the stand-in server: only what the plug-ins here call. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** A YAML file's values on dotted paths such as spawnpoint.spawn3.x. */
public class FileConfiguration {
	private Map<String, Object> root = new LinkedHashMap<>();

	public FileConfiguration(File file) {
		if (file.exists())
			try (Reader in = Files.newBufferedReader(file.toPath())) {
				Map<String, Object> loaded = new Yaml().load(in);
				if (loaded != null)
					root = loaded;
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
	}

	private Object get(String path) {
		Object node = root;
		for (String key : path.split("\\."))
			node = node instanceof Map<?, ?> map ? map.get(key) : null;
		return node;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public double getDouble(String path) {
		return get(path) instanceof Number number ? number.doubleValue() : 0;
	}

	public int getInt(String path) {
		return get(path) instanceof Number number ? number.intValue() : 0;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> map = root;
		for (int i = 0; i < keys.length - 1; i++)
			map = (Map<String, Object>) map.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
		// A null value is stored under the key here, whereas Bukkit's set removes the key.
		map.put(keys[keys.length - 1], value);
	}

	public void save(File file) {
		// Fails when the folder is missing; Bukkit's save creates parent folders first.
		try (Writer out = Files.newBufferedWriter(file.toPath())) {
			new Yaml().dump(root, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
