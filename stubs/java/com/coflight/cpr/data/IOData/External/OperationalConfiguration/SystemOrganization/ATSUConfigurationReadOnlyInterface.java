// Stand-in for the CoFlight operational configuration library (com.coflight). Written from the project's callers.
package com.coflight.cpr.data.IOData.External.OperationalConfiguration.SystemOrganization;

import com.coflight.cpr.comw.commontech.readonlycollections.ReadOnlyList;

/** Configuration of an ATSU: its partitions. */
public interface ATSUConfigurationReadOnlyInterface {

	ReadOnlyList<QualificationAreaReadOnlyInterface> getPartitions();
}
