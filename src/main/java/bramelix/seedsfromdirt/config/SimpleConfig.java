package bramelix.seedsfromdirt.config;

import bramelix.seedsfromdirt.Constants;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Mini TOML configs with typed entries. Each entry is declared in code with
 * default and comment; after loading, the values of the file are inserted, and
 * the file is written back in exactly this order - including all comments -
 * which enter all missing values with the default. Unknown keys are dropped.
 */
public final class SimpleConfig {

	/** Handle to a value whose content is only known after load(). */
	public static final class Value<T> {
		private final String section;
		private final String key;
		private final String comment;
		private final T defaultValue;
		private final Function<String, T> parser;
		private T value;

		private Value(String section, String key, String comment, T defaultValue, Function<String, T> parser) {
			this.section = section;
			this.key = key;
			this.comment = comment;
			this.defaultValue = defaultValue;
			this.parser = parser;
			// Starting at the default means get() returns the default even before load().
			this.value = defaultValue;
		}

		/** Value as parsed by the latest load(). */
		public T get() {
			return value;
		}
	}

	private final Map<String, String> sectionComments = new LinkedHashMap<>();
	private final List<Value<?>> values = new ArrayList<>();
	/**
	 * Declare a section before any value: save() writes only values whose section was declared.
	 */
	private String currentSection = "";

	/** Declares a section; following values are written under it. */
	public void section(String name, String comment) {
		currentSection = name;
		// Declaring the same section again keeps its first comment and its first position.
		sectionComments.putIfAbsent(name, comment);
	}

	public Value<Boolean> bool(String key, String comment, boolean defaultValue) {
		return add(key, comment, defaultValue, raw -> switch (raw) {
			case "true" -> true;
			case "false" -> false;
			default -> throw new IllegalArgumentException(raw);
		});
	}

	public Value<Integer> integer(String key, String comment, int defaultValue) {
		return integer(key, comment, defaultValue, Integer.MIN_VALUE, Integer.MAX_VALUE);
	}

	/** Integer limited to min..max (values outside reset to the default). */
	public Value<Integer> integer(String key, String comment, int defaultValue, int min, int max) {
		return add(key, comment, defaultValue, raw -> {
			// Parsing goes through double, so "1_000" gives 1000, "7.9" gives 7 and "5e1" gives
			// 50.
			int parsed = (int) Double.parseDouble(raw.replace("_", ""));
			if (parsed < min || parsed > max) {
				// Throwing here makes read() log the value and keep the default.
				throw new IllegalArgumentException(raw);
			}
			return parsed;
		});
	}

	public Value<String> text(String key, String comment, String defaultValue) {
		return add(key, comment, defaultValue, raw ->
				raw.length() >= 2 && raw.startsWith("\"") && raw.endsWith("\"") ? raw.substring(1, raw.length() - 1) : raw);
	}

	public Value<Double> decimal(String key, String comment, double defaultValue) {
		return add(key, comment, defaultValue, raw -> Double.parseDouble(raw.replace("_", "")));
	}

	private <T> Value<T> add(String key, String comment, T defaultValue, Function<String, T> parser) {
		Value<T> value = new Value<>(currentSection, key, comment, defaultValue, parser);
		values.add(value);
		return value;
	}

	/** Reads file (if present) into all declared values and writes the file back in canonical form. */
	public void load(Path file) {
		Map<String, String> raw = new HashMap<>();
		if (Files.isRegularFile(file)) {
			try {
				String section = "";
				for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
					line = line.strip();
					if (line.isEmpty() || line.startsWith("#")) {
						continue;
					}
					if (line.startsWith("[") && line.endsWith("]")) {
						section = line.substring(1, line.length() - 1).strip();
						continue;
					}
					int eq = line.indexOf('=');
					// A line that starts with '=' has no key and is ignored.
					if (eq > 0) {
						String value = line.substring(eq + 1);
						// Everything from the first '#' onward is cut, including a '#' inside
						// quotes.
						int hash = value.indexOf('#');
						if (hash >= 0) {
							value = value.substring(0, hash);
						}
						// The lookup key is "section.key", and keys before any header get ".key".
						// If a key appears twice, the later line wins.
						raw.put(section + "." + line.substring(0, eq).strip(), value.strip());
					}
				}
			} catch (IOException e) {
				// If reading fails, every value keeps its default, and the file is left as it is.
				Constants.LOG.error("Cannot read config {}", file, e);
				return;
			}
		}
		for (Value<?> value : values) {
			read(value, raw.get(value.section + "." + value.key), file);
		}
		save(file);
	}

	private static <T> void read(Value<T> value, String raw, Path file) {
		// Resetting first means a key removed from the file goes back to the default on reload.
		value.value = value.defaultValue;
		if (raw == null) {
			return;
		}
		try {
			value.value = value.parser.apply(raw);
		} catch (RuntimeException e) {
			Constants.LOG.warn("Invalid value '{}' for {} in {}: using default {}", raw, value.key, file.getFileName(), value.defaultValue);
		}
	}

	private void save(Path file) {
		StringBuilder out = new StringBuilder();
		for (Map.Entry<String, String> section : sectionComments.entrySet()) {
			out.append('#').append(section.getValue()).append('\n');
			out.append('[').append(section.getKey()).append("]\n");
			for (Value<?> value : values) {
				if (!value.section.equals(section.getKey())) {
					continue;
				}
				out.append("\t#").append(value.comment).append('\n');
				out.append('\t').append(value.key).append(" = ")
						.append(value.value instanceof String s ? "\"" + s + "\"" : value.value).append('\n');
			}
			out.append('\n');
		}
		try {
			Files.createDirectories(file.getParent());
			Files.writeString(file, out.toString(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			Constants.LOG.error("Cannot write config {}", file, e);
		}
	}
}
