/*
 * Bundles a control order type, which defaults to DefaultStart, with the cool data categories and
 * ATSU names it applies to. Getters hand out the held objects themselves, so callers edit them in
 * place; setters may replace them with null, which the query, select and toString methods
 * tolerate.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types;

import com.sytero.Common.TSC.ISMData.DPM.TECHSUPData.CoolDataCategoriesType;
import com.sytero.Common.TSC.ISMData.TECHSUP.CoolDataCategoriesData;

public class ControlOrderInfo 
{
	private ControlOrderType m_orderType = ControlOrderType.DefaultStart;
	private CoolDataCategoriesData m_coolDataCategories = new CoolDataCategoriesData();
	private ATSUNamesData m_coolOldiAtsuNames = new ATSUNamesData();

	public ControlOrderType getOrderType() {
		return m_orderType;
	}

	public CoolDataCategoriesData getCoolDataCategoriesData() {
		return m_coolDataCategories;
	}

	public ATSUNamesData getCoolOldiAtsuNames() {
		return m_coolOldiAtsuNames;
	}

	public boolean isCoolDataCategorySelected(CoolDataCategoriesType p_categories)
	{
		// A null category container means nothing is selected, so the answer is false.
		return (m_coolDataCategories != null)
			? m_coolDataCategories.isCoolDataCategorySelected(p_categories)
			: false;
	}

	public void setOrderType(ControlOrderType p_oType)
	{
		m_orderType = p_oType;
	}
	public void setCoolDataCategoriesData(CoolDataCategoriesData p_cdc)
	{
		m_coolDataCategories = p_cdc;
	}
	public void setCoolOldiAtsuNames(ATSUNamesData p_atsu)
	{
		m_coolOldiAtsuNames = p_atsu;
	}
	public void selectCoolDataCategory(CoolDataCategoriesType p_categories)
	{
		// Recreates the container if a setter left it null, so selecting always has a target.
		if (m_coolDataCategories == null)
		{
			m_coolDataCategories = new CoolDataCategoriesData();
		}
		m_coolDataCategories.setCategories(p_categories);
	}

	/**
	 * @return String
	 */
	public String toString()
	{
		StringBuilder l_sb = new StringBuilder();
		l_sb.append("Order : ");
		l_sb.append(m_orderType.name());
		// Each part is printed only when present and non-empty, e.g. "Order : ColdStart" alone
		// when there are no categories or names.
		if ((m_coolDataCategories != null) && m_coolDataCategories.getCategories().hasNext())
		{
			l_sb.append(" - Cool Data Cat. [");
			l_sb.append(m_coolDataCategories);
			l_sb.append("]");
		}
		if ((m_coolOldiAtsuNames != null) && m_coolOldiAtsuNames.getNames().hasNext())
		{
			l_sb.append(" - ATSU Names [");
			l_sb.append(m_coolOldiAtsuNames);
			l_sb.append("]");
		}
		return l_sb.toString();
	}
}
