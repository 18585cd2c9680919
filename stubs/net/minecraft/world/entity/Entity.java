// Stand-in for Minecraft's Entity: an entity of a registered type.
package net.minecraft.world.entity;

import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;

public class Entity {
	private final Holder<EntityType<?>> type;

	public Entity(Holder<EntityType<?>> type) {
		this.type = type;
	}

	public boolean is(TagKey<EntityType<?>> tag) {
		return type.is(tag);
	}
}
