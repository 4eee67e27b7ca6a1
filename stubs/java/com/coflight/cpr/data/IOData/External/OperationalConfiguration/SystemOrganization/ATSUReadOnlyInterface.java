// Stand-in for the CoFlight operational configuration library (com.coflight). Written from the project's callers.
package com.coflight.cpr.data.IOData.External.OperationalConfiguration.SystemOrganization;

/** An air traffic services unit of a system instance. */
public interface ATSUReadOnlyInterface {

	ATSUConfigurationReadOnlyInterface getConfiguration();
}
