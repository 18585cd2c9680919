// Stand-in for Minecraft's RandomSource.
package net.minecraft.util;

import java.util.Random;

@FunctionalInterface
public interface RandomSource {
	int nextInt(int bound);

	static RandomSource create() {
		// Wraps java.util.Random, unlike Minecraft, which returns its own LegacyRandomSource.
		return new Random()::nextInt;
	}
}
