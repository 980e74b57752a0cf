/*
 * Pairs a class with a value of that class to describe one parameter, built on PairImpl with the
 * class first and the value second. Static factories build lists: from and fromMultiple take the
 * runtime class of each value, and multiple converts existing pairs. The single and listOf
 * overloads take explicit class-value pairs, so null values still keep a declared type.
 */
package cc.norvidex.ulib.core.reflect;

import cc.norvidex.ulib.core.impl.tuple.PairImpl;
import cc.norvidex.ulib.core.tuple.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Param<V> extends PairImpl<Class<? extends V>, V> {

	/**
	 * The value may be null, so the class is the only reliable type information.
	 */
	public Param(@NotNull Class<? extends V> clazz, @Nullable V value) {
		super(clazz, value);
	}

	@NotNull
	public Class<? extends V> getClazz() {
		return this.getFirst();
	}

	@Nullable
	public V getValue() {
		return this.getSecond();
	}

	@NotNull
	public static <V> Param<?> from(@NotNull V value) {
		// Uses the runtime class, so from("x") records String and a subclass instance records its
		// own class rather than the declared type; a null value throws NullPointerException.
		return new Param<>(value.getClass(), value);
	}

	@SafeVarargs
	@NotNull
	@SuppressWarnings("varargs")
	public static <V> List<Param<?>> fromMultiple(@NotNull V... values) {
		List<Param<?>> list = new ArrayList<>(values.length);
		// Each element goes through from, so a null element throws, and the list keeps the order
		// of values.
		for (V value : values) list.add(from(value));
		return list;
	}

	@SafeVarargs
	@NotNull
	@SuppressWarnings("varargs")
	public static <V> List<Param<?>> multiple(@NotNull Pair<Class<? extends V>, V>... pairs) {
		List<Param<?>> list = new ArrayList<>(pairs.length);
		for (Pair<Class<? extends V>, V> pair : pairs) {
			// Copies each pair's class and value into a new Param, keeping the order of pairs.
			list.add(new Param<>(pair.getFirst(), pair.getSecond()));
		}
		return list;
	}

	@NotNull
	public static <V> List<Param<?>> single(@NotNull Class<V> clazz, @Nullable V value) {
		// Returns a one-element immutable list; Collections.singletonList rejects add, remove and
		// set.
		return Collections.singletonList(new Param<>(clazz, value));
	}

	@NotNull
	public static <V1> List<Param<?>> listOf(@NotNull Class<? extends V1> clazz1, @Nullable V1 value1) {
		// Uses raw Param, so the class-value match is checked only by the method signature.
		return Collections.singletonList(new Param(clazz1, value1));
	}

	@NotNull
	public static <V1, V2> List<Param<?>> listOf(
			@NotNull Class<? extends V1> clazz1, @Nullable V1 value1,
			@NotNull Class<? extends V2> clazz2, @Nullable V2 value2
	) {
		// Arrays.asList gives a fixed-size list where set works but add or remove throws
		// UnsupportedOperationException; the three- to six-entry overloads below follow the same
		// pattern.
		return Arrays.<Param<?>>asList(
				new Param(clazz1, value1),
				new Param(clazz2, value2)
		);
	}

	@NotNull
	public static <V1, V2, V3> List<Param<?>> listOf(
			@NotNull Class<? extends V1> clazz1, @Nullable V1 value1,
			@NotNull Class<? extends V2> clazz2, @Nullable V2 value2,
			@NotNull Class<? extends V3> clazz3, @Nullable V3 value3
	) {
		return Arrays.<Param<?>>asList(
				new Param(clazz1, value1),
				new Param(clazz2, value2),
				new Param(clazz3, value3)
		);
	}

	@NotNull
	public static <V1, V2, V3, V4> List<Param<?>> listOf(
			@NotNull Class<? extends V1> clazz1, @Nullable V1 value1,
			@NotNull Class<? extends V2> clazz2, @Nullable V2 value2,
			@NotNull Class<? extends V3> clazz3, @Nullable V3 value3,
			@NotNull Class<? extends V4> clazz4, @Nullable V4 value4
	) {
		return Arrays.<Param<?>>asList(
				new Param(clazz1, value1),
				new Param(clazz2, value2),
				new Param(clazz3, value3),
				new Param(clazz4, value4)
		);
	}

	@NotNull
	public static <V1, V2, V3, V4, V5> List<Param<?>> listOf(
			@NotNull Class<? extends V1> clazz1, @Nullable V1 value1,
			@NotNull Class<? extends V2> clazz2, @Nullable V2 value2,
			@NotNull Class<? extends V3> clazz3, @Nullable V3 value3,
			@NotNull Class<? extends V4> clazz4, @Nullable V4 value4,
			@NotNull Class<? extends V5> clazz5, @Nullable V5 value5
	) {
		return Arrays.<Param<?>>asList(
				new Param(clazz1, value1),
				new Param(clazz2, value2),
				new Param(clazz3, value3),
				new Param(clazz4, value4),
				new Param(clazz5, value5)
		);
	}

	@NotNull
	public static <V1, V2, V3, V4, V5, V6> List<Param<?>> listOf(
			@NotNull Class<? extends V1> clazz1, @Nullable V1 value1,
			@NotNull Class<? extends V2> clazz2, @Nullable V2 value2,
			@NotNull Class<? extends V3> clazz3, @Nullable V3 value3,
			@NotNull Class<? extends V4> clazz4, @Nullable V4 value4,
			@NotNull Class<? extends V5> clazz5, @Nullable V5 value5,
			@NotNull Class<? extends V6> clazz6, @Nullable V6 value6
	) {
		return Arrays.<Param<?>>asList(
				new Param(clazz1, value1),
				new Param(clazz2, value2),
				new Param(clazz3, value3),
				new Param(clazz4, value4),
				new Param(clazz5, value5),
				new Param(clazz6, value6)
		);
	}

}
