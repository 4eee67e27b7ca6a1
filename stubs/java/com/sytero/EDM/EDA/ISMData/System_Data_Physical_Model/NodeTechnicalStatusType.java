// Stand-in for the EDM offline configuration data model (com.sytero.EDM). Written from the project's callers.
package com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model;

/** Technical status a CDMW host status is mapped to. */
public enum NodeTechnicalStatusType {
	NODE_TECHNICAL_STATUS_TYPE_DOWN, NODE_TECHNICAL_STATUS_TYPE_UNREACHABLE, NODE_TECHNICAL_STATUS_TYPE_UP
}
