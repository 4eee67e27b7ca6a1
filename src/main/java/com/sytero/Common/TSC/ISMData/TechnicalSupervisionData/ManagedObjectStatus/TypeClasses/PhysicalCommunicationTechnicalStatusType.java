/*
 * Lists the five technical states a physical communication link can report, including UNKNOWN.
 */
package com.sytero.Common.TSC.ISMData.TechnicalSupervisionData.ManagedObjectStatus.TypeClasses;

public enum PhysicalCommunicationTechnicalStatusType {
	UNKNOWN,
	OK,
	FAILED,
	DEGRADED,
	STOPPED
}
