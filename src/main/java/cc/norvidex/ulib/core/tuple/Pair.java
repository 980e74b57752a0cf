/*
 * Two values, read back through getFirst and getSecond.
 */
package cc.norvidex.ulib.core.tuple;

public interface Pair<A, B> {

	A getFirst();

	B getSecond();

}
