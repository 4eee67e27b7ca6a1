// Stand-in for the CoFlight operational configuration library (com.coflight). Written from the project's callers.
package com.coflight.cpr.comw.commontech.readonlycollections;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Read-only list, iterated with readOnlyListIterator(). */
public final class ReadOnlyList<T> {

	private final List<T> m_items;

	public ReadOnlyList(List<T> p_items) {
		m_items = new ArrayList<>(p_items);
	}

	public ReadOnlyListIterator<T> readOnlyListIterator() {
		final Iterator<T> l_it = m_items.iterator();
		return new ReadOnlyListIterator<T>() {
			@Override
			public boolean hasNext() {
				return l_it.hasNext();
			}

			@Override
			public T next() {
				return l_it.next();
			}
		};
	}
}
