/*
 * Holds two values fixed at construction and returns them unchanged; the constructor accepts any
 * value, null included.
 */
package cc.norvidex.ulib.core.impl.tuple;

import cc.norvidex.ulib.core.tuple.Pair;

public class PairImpl<A, B> implements Pair<A, B> {

	private final A first;
	private final B second;

	public PairImpl(A first, B second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public A getFirst() {
		return this.first;
	}

	@Override
	public B getSecond() {
		return this.second;
	}

}
