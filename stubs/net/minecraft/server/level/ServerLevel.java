// Stand-in for Minecraft's ServerLevel: only the registries that loot resolves its keys in.
package net.minecraft.server.level;

import net.minecraft.core.RegistryAccess;

public record ServerLevel(RegistryAccess registryAccess) {
}
