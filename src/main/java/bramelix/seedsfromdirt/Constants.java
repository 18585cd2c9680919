/*
 * Shared mod id, display name and logger, plus a helper for identifiers in the mod's namespace.
 */
package bramelix.seedsfromdirt;

import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Constants {
	public static final String MOD_ID = "seedsfromdirt";
	public static final String MOD_NAME = "Seeds From All Dirt Blocks";
	public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);

	/**
	 * For example, id("jei") gives seedsfromdirt:jei.
	 */
	public static Identifier id(String name) {
		return Identifier.fromNamespaceAndPath(MOD_ID, name);
	}
}
