/*
 * Receives the platform's process orders through the overrides of TSCOMProcessPhyCommImpl and
 * records each in its own Links instance, separate from ExampleComponent's, so ExampleHost prints
 * two lists. The ORB given at construction is what getORB hands back to the base class. Links
 * keeps, per link id, the last status reported to linkBroken; startPCommunication reports that
 * status or OK, while stopPCommunication reports STOPPED and leaves the stored status in place.
 */
package examples.component;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.InternalCommonTSUPClasses.L2_InternalManageableComponentControl.TSCOMProcessPhyCommImpl;
import com.sytero.Common.TSC.ISMData.ManageableComponent.TypeClasses.RedundacyState;
import com.sytero.Common.TSC.ISMData.ManageableComponent.TypeClasses.RestartWarmth;
import com.sytero.Common.TSC.ISMData.TECHSUP.CoolDataCategoriesData;
import com.sytero.Common.TSC.ISMData.TechnicalSupervisionData.ManagedObjectStatus.TypeClasses.PhysicalCommunicationTechnicalStatusType;
import com.sytero.Common.TSC.ISMData.TechnicalSupervisionData.SharedData.External.ATSUName;
import com.sytero.Common.TSC.ISMData.TechnicalSupervisionData.SharedData.External.TypeClasses.SupObject;

import org.omg.CORBA.ORB;

/**
 * A CDMW process with physical communications, as a component author writes it on
 * TSCOMProcessPhyCommImpl: it logs the orders it receives and reports the status of its links.
 */
public class ExampleProcess extends TSCOMProcessPhyCommImpl
{
    private final ORB m_processOrb;
    /**
     * Links prefixes every log line it writes with this owner name, telling process records apart
     * from component ones.
     */
    private final Links m_links = new Links("ExampleProcess");

    /** @param p_orb the process ORB, given by the host */
    public ExampleProcess(final ORB p_orb)
    {
        m_processOrb = p_orb;
    }

    @Override
    public ORB getORB()
    {
        return m_processOrb;
    }

    public Links links()
    {
        return m_links;
    }

    @Override
    public void initialiseComponent(final RestartWarmth p_initType, final RedundacyState p_redState,
        final CoolDataCategoriesData p_coolDataStatus, final ATSUName p_thisATSUName)
    {
        m_links.received("initialiseComponent", p_initType, p_redState, p_coolDataStatus, p_thisATSUName);
    }

    @Override
    public void switchComponentPrimaryBackup()
    {
        m_links.received("switchComponentPrimaryBackup");
    }

    @Override
    public void startPCommunication(final SupObject p_object)
    {
        m_links.received("startPCommunication", p_object);
        // Logged before the status is set; a link never reported broken reaches OK.
        setPComunication(m_links.open(p_object), p_object);
    }

    @Override
    public void stopPCommunication(final SupObject p_object)
    {
        m_links.received("stopPCommunication", p_object);
        // Always STOPPED, whatever Links holds for this link.
        setPComunication(PhysicalCommunicationTechnicalStatusType.STOPPED, p_object);
    }

    @Override
    public void stopComponent()
    {
        m_links.received("stopComponent");
    }

    /** Called by the process's link layer when a link fails or degrades. */
    public void linkBroken(final SupObject p_link, final PhysicalCommunicationTechnicalStatusType p_status)
    {
        // Must come before setPComunication so later opens of this link id return p_status.
        m_links.broken(p_link, p_status);
        setPComunication(p_status, p_link);
    }
}
