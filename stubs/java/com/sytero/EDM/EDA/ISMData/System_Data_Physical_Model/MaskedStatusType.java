// Stand-in for the EDM offline configuration data model (com.sytero.EDM). Written from the project's callers.
package com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model;

/** Masked status of a managed element. */
public enum MaskedStatusType {
	MASKED_STATUS_TYPE_MASKED, MASKED_STATUS_TYPE_UNMASKED
}
