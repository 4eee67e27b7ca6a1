/*
 * Keeps an insertion-ordered list of ATSUName entries with no duplicates under ATSUName.equals,
 * and renders their values as one comma-separated string.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

public final class ATSUNamesData 
{
	private static final String TO_STRING_SEPARATOR = ", ";

	private final LinkedList<ATSUName> m_atsuNames = 
								new LinkedList<ATSUName>();

	public void addATSUName(final ATSUName p_atsuName)
	{
		// A name already present is silently ignored; the check scans the whole list.
		if (!this.m_atsuNames.contains(p_atsuName))
		{
			this.m_atsuNames.add(p_atsuName);
		}
	}
	public void removeATSUName(final ATSUName p_atsuName)
	{
		this.m_atsuNames.remove(p_atsuName);
	}
	public ListIterator<ATSUName> getNames()
	{
		// The iterator works on the internal list itself, so add or set through it skips the
		// duplicate check.
		return this.m_atsuNames.listIterator();
	}

	/**
	 * @return String
	 */
	public String toString()
	{
		final StringBuilder l_builder = new StringBuilder();
		final Iterator<ATSUName> l_iter = this.m_atsuNames.iterator();
		while (l_iter.hasNext())
		{
			ATSUName l_aName = l_iter.next();
			l_builder.append(l_aName.getValue());
			// Appends the separator only between entries: A then B gives "A, B" with nothing
			// trailing.
			if (l_iter.hasNext())
			{
				l_builder.append(TO_STRING_SEPARATOR);
			}
		}
		return l_builder.toString();
	}


}
