package cc.norvidex.ulib.core.function;

/**
 * A function of one parameter that may throw the checked exception {@code X}.
 */
@FunctionalInterface
public interface ParamFunc<T, R, X extends Exception> {

	/**
	 * Among checked exceptions only X can be thrown; unchecked ones still pass.
	 */
	R execute(T t) throws X;

}
