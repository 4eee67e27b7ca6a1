// Stand-in for the CoFlight operational configuration library (com.coflight). Written from the project's callers.
package com.coflight.cpr.data.IOData.External.OperationalConfiguration.SystemOrganization;

/** A qualification area (mapping partition) of an ATSU. */
public interface QualificationAreaReadOnlyInterface {
}
