/*
 * Prepares a game folder for the tests: start writes the config and any datapack files before the
 * host starts, and adds the pack folder only when files were given. config rewrites the config,
 * reloads it through ModConfig and returns the file as the load left it.
 */
package bramelix.seedsfromdirt;

import bramelix.seedsfromdirt.config.ModConfig;

import examplehost.ExampleHost;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/** Starts the example host in a folder, with a config file and a datapack given as (path, JSON) pairs. */
public final class TestHost {
	private TestHost() {
	}

	public static ExampleHost start(Path dir, String config, String... datapack) throws Exception {
		write(dir.resolve("config/seedsfromdirt.toml"), config);
		// Pairs of path and JSON; an odd count runs past the end of the array.
		for (int i = 0; i < datapack.length; i += 2) {
			write(dir.resolve("pack/data/" + datapack[i]), datapack[i + 1]);
		}
		return new ExampleHost(dir, datapack.length == 0 ? List.of() : List.of(dir.resolve("pack")));
	}

	/** Writes the config file again, reloads it and returns the file as it was written back. */
	public static String config(Path dir, String config) throws Exception {
		write(dir.resolve("config/seedsfromdirt.toml"), config);
		ModConfig.load(dir.resolve("config"));
		return Files.readString(dir.resolve("config/seedsfromdirt.toml"));
	}

	private static void write(Path file, String text) throws Exception {
		Files.createDirectories(file.getParent());
		Files.writeString(file, text);
	}
}
