// Stand-in for the CoFlight operational configuration library (com.coflight). Written from the project's callers.
package com.coflight.cpr.data.IOData.External.OperationalConfiguration.SystemOrganization;

import com.coflight.cpr.comw.commontech.readonlycollections.ReadOnlyList;

/** A system instance of the operational configuration: its ATSUs. */
public interface SystemInstanceReadOnlyInterface {

	ReadOnlyList<ATSUReadOnlyInterface> getATSUs();
}
