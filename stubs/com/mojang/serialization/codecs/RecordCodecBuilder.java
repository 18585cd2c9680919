// Stand-in for DataFixerUpper's RecordCodecBuilder: builds a map codec from its fields.
package com.mojang.serialization.codecs;

import com.mojang.serialization.MapCodec;

import java.util.function.Function;

public final class RecordCodecBuilder {
	/**
	 * Empty here; DataFixerUpper's Instance has group methods.
	 */
	public static final class Instance<O> {
	}

	private RecordCodecBuilder() {
	}

	public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends MapCodec<O>> builder) {
		return builder.apply(new Instance<>());
	}
}
