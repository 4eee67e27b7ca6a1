// Stand-in for the CoFlight operational configuration library (com.coflight). Written from the project's callers.
package com.coflight.cpr.comw.commontech.readonlycollections;

import java.util.Iterator;

/** Iterator over a read-only list; remove() is not supported. */
public interface ReadOnlyListIterator<T> extends Iterator<T> {
}
