package cc.norvidex.ulib.core.util;

import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

/**
 * A value created by its supplier on the first {@link #get()} and kept from then on.
 */
public final class LazyValue<T> {

	private final Supplier<? extends T> supplier;
	/**
	 * Kept apart from value, so a null from the supplier still counts as created.
	 */
	private boolean created;
	private T value;

	private LazyValue(@NotNull Supplier<? extends T> supplier) {
		this.supplier = supplier;
	}

	@NotNull
	public static <T> LazyValue<T> immutable(@NotNull Supplier<? extends T> supplier) {
		return new LazyValue<>(supplier);
	}

	/**
	 * Synchronized, so concurrent first calls run the supplier once; if it throws, the next call
	 * tries again.
	 */
	public synchronized T get() {
		if (!this.created) {
			this.value = this.supplier.get();
			this.created = true;
		}
		return this.value;
	}

}
