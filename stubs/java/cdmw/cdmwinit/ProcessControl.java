// Stand-in for the CDMW process control callback base (cdmw.cdmwinit.ProcessControl): the hooks the
// CDMW init layer calls on a managed process, and the process ORB. Written from the project's callers.
package cdmw.cdmwinit;

import org.omg.CORBA.ORB;

import eu.cardamom.CdmwPlatformMngt.ProcessDelegatePackage.NotReadyToRun;

public abstract class ProcessControl
{
    private ORB m_orb = null;

    /**
     * Called by the CDMW init layer with the process ORB before any callback.
     */
    public void setORB(final ORB p_orb)
    {
        m_orb = p_orb;
    }

    /**
     * @return the process ORB given by the CDMW init layer (null before setORB)
     */
    public ORB getORB()
    {
        return m_orb;
    }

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
