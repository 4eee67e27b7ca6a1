// Stand-in for the EDM offline configuration data model (com.sytero.EDM). Written from the project's callers.
package com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model;

/** General EDM data, filled by the offline access (out-parameter style). Empty until filled. */
public class CommonDataConfiguration {

	private CommonMngObj m_commonMngObj;
	private DiagnosticInfos m_diagnosticInfos;

	public CommonDataConfiguration() {
	}

	public CommonMngObj getCommonMngObj() {
		return m_commonMngObj;
	}

	public void setCommonMngObj(CommonMngObj p_commonMngObj) {
		m_commonMngObj = p_commonMngObj;
	}

	public DiagnosticInfos getDiagnosticInfos() {
		return m_diagnosticInfos;
	}

	public void setDiagnosticInfos(DiagnosticInfos p_diagnosticInfos) {
		m_diagnosticInfos = p_diagnosticInfos;
	}
}
