package com.sytero.Common.TSC.ISMData.TECHSUP;

import com.sytero.Common.TSC.ISMData.DPM.TECHSUPData.CoolDataCategoriesType;

import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Additional data structure for the data categories to be deleted of the cool-data
 * spec operation.
 */
public class CoolDataCategoriesData
{
    /** A separator use by the toString method. */
    private static final String TO_STRING_SEPARATOR = ", ";

    /** A list of the selected cool-data categories by EDA. */
    private final LinkedList<CoolDataCategoriesType> m_categories = new LinkedList<CoolDataCategoriesType>();

    /**
     * This operation is used to retrieve a list of the currently categories.
     * 
     * @return A list iterator for the currently stored cool-data categories.
     */
    public ListIterator<CoolDataCategoriesType> getCategories()
    {
    	// Note: the list iterator works directly on the internal list. It becomes invalid
    	//		 if the list is modified other than through the iterator. In such case the
    	//		 iterator has to be re-initialized.

        return m_categories.listIterator();
    }

    /**
     * This operation is used to add a new cool-data category to the set of categories.
     * 
     * @param p_categories The new data category.
     */
    public void setCategories(CoolDataCategoriesType p_categories)
    {
        // Duplicates are kept, so adding a category twice lists it twice in toString, while
        // isCoolDataCategorySelected is unaffected; null is stored as well.
        m_categories.add(p_categories);
    }

    /**
     * This operation is used to investigate if the given cool-data category
     * is part of the set of the selected categories.
     * 
     * @param p_categories The type of category in question.
     * @return A boolean flag indicating the presence of the given category in
     * this instance.
     */
    public boolean isCoolDataCategorySelected(CoolDataCategoriesType p_categories)
    {
        /* Initialize the result to be returned */
        boolean l_result = false;

        /* Cycle through the local list of cool-data data categories */
        for (CoolDataCategoriesType l_currentType : m_categories)
        {
        	/* Investigate the given instance for equality */
        	if( l_currentType == p_categories ) {

        		/* The given category is selected */
        		l_result = true;
        		// Identity comparison is enough because each enum constant exists once; the loop
        		// stops at the first match.
        		break;
        	}
        }

        return l_result;
    }

    @Override
    public String toString()
    {
    	/* Initialize the string builder */
        StringBuilder l_builder = new StringBuilder("{ ");

        for (CoolDataCategoriesType l_currentType : m_categories)
        {

            l_builder.append(l_currentType.name());
            l_builder.append(TO_STRING_SEPARATOR);
        }

        /* Remove the trailing separator, if any element was appended */
        if (!m_categories.isEmpty())
        {
            // For AERODROMES and SFPL the builder holds "{ AERODROMES, SFPL, " and the trailing ",
            // " is cut, giving "{ AERODROMES, SFPL }"; an empty list skips this and yields "{  }".
            l_builder.delete(l_builder.length() - TO_STRING_SEPARATOR.length(), l_builder.length());
        }
        l_builder.append(" }");

        return l_builder.toString();
    }
}
