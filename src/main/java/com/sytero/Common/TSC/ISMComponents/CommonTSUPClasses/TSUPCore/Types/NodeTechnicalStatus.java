package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types;

/**
 * Details the technical status within currently executing activity state for element such as node, components, etc.
 * Typically nodes will have following values:
 * * UP
 * * DOWN
 * * UNREACHABLE
 **/
public enum NodeTechnicalStatus {
	/**
	 * Codes 0 to 2 are stored explicitly, so value() does not depend on declaration order.
	 */
	NODE_TECHNICAL_STATUS_DOWN(0),
	NODE_TECHNICAL_STATUS_UNREACHABLE(1),
	NODE_TECHNICAL_STATUS_UP(2);
	
	private int m_val;
	
	private NodeTechnicalStatus(int p_value) {
		m_val = p_value;
	}
	
	public int value() {
		return m_val;
	}

}
