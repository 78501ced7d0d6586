package com.quanoto.modules.walle;

/**
 * Immutable pair. Equality and hash use both elements, and either element may be null.
 */
public final class Pair<A, B> {

	/**
	 * 第一对象
	 */
	public final A mFirst;

	/**
	 * 第二对象
	 */
	public final B mSecond;

	/**
	 * Constructor for a Pair.
	 * 
	 * @param first
	 *            the first object in the Pair
	 * @param second
	 *            the second object in the pair
	 */
	public Pair(A first, B second) {
		this.mFirst = first;
		this.mSecond = second;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		// Only the exact Pair class compares equal.
		if (Pair.class != o.getClass()) {
			return false;
		}
		Pair<?, ?> p = (Pair<?, ?>) o;
		if (mFirst == null) {
			if (p.mFirst != null) {
				return false;
			}
		} else if (!mFirst.equals(p.mFirst)) {
			return false;
		}
		if (mSecond == null) {
			if (p.mSecond != null) {
				return false;
			}
		} else if (!mSecond.equals(p.mSecond)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null element counts as 0. Example: with both elements null, the result is 31 * (31 * 1
		// + 0) + 0 = 961.
		result = prime * result + ((mFirst == null) ? 0 : mFirst.hashCode());
		result = prime * result + ((mSecond == null) ? 0 : mSecond.hashCode());
		return result;
	}

}
