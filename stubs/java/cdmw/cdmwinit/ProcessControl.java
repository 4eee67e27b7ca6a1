// Stand-in for the CDMW process control callback base (cdmw.cdmwinit.ProcessControl): the hooks the
// CDMW init layer calls on a managed process. Written from the project's callers.
package cdmw.cdmwinit;

import eu.cardamom.CdmwPlatformMngt.ProcessDelegatePackage.NotReadyToRun;

public abstract class ProcessControl
{
    /** Called when the platform initialises the process. Does nothing by default. */
    public void onInitialise()
    {
    }

    /** Called when the platform runs the process. Does nothing by default. */
    public void onRun() throws NotReadyToRun
    {
    }

    /** Called when the platform stops the process. Does nothing by default. */
    public void onStop()
    {
    }
}
