// Stand-in for the EDM offline configuration data model (com.sytero.EDM). Written from the project's callers.
package com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model;

/** Technical supervision EDM data, filled by the offline access (out-parameter style). Empty until filled. */
public class TechnicalSupervisionConfiguration {

	private TechSupParams m_techSupParams;

	public TechnicalSupervisionConfiguration() {
	}

	public TechSupParams getTechSupParams() {
		return m_techSupParams;
	}

	public void setTechSupParams(TechSupParams p_techSupParams) {
		m_techSupParams = p_techSupParams;
	}
}
