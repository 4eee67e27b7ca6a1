// Stand-in for the EDM offline configuration data model (com.sytero.EDM). Written from the project's callers.
package com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model;

/** Technical status a CDMW status is mapped to. */
public enum ManagedObjectTechnicalStatusType {
	MANAGED_OBJECT_TECHNICAL_STATUS_TYPE_CRITICAL, MANAGED_OBJECT_TECHNICAL_STATUS_TYPE_OK, MANAGED_OBJECT_TECHNICAL_STATUS_TYPE_UNKNOWN, MANAGED_OBJECT_TECHNICAL_STATUS_TYPE_WARNING
}
