// Stand-in for DataFixerUpper's MapCodec: decodes a value from the fields of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

@FunctionalInterface
public interface MapCodec<A> {
	/**
	 * Returns the value, not a DataResult as in DataFixerUpper.
	 */
	A decode(JsonObject input);

	/** Builds the record from the decoded fields, as a codec builder's product does. */
	default <O> MapCodec<O> apply(RecordCodecBuilder.Instance<O> instance, Function<? super A, ? extends O> constructor) {
		return input -> constructor.apply(decode(input));
	}
}
