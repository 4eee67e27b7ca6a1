/*
 * Receives the platform's component orders through the overrides of TSCOMCCMPhyCommImpl and
 * records each one in a Links instance, which ExampleHost reads back after driving the component.
 * Link status flows one way: linkBroken stores a FAILED or DEGRADED status per link id in Links.
 * startPCommunication then reports that stored status instead of OK, and stopPCommunication
 * reports STOPPED without clearing it, so a broken link stays broken across a stop and restart.
 */
package examples.component;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.InternalCommonTSUPClasses.L2_InternalManageableComponentControl.TSCOMCCMPhyCommImpl;
import com.sytero.Common.TSC.ISMData.ManageableComponent.TypeClasses.RedundacyState;
import com.sytero.Common.TSC.ISMData.ManageableComponent.TypeClasses.RestartWarmth;
import com.sytero.Common.TSC.ISMData.TECHSUP.CoolDataCategoriesData;
import com.sytero.Common.TSC.ISMData.TechnicalSupervisionData.ManagedObjectStatus.TypeClasses.PhysicalCommunicationTechnicalStatusType;
import com.sytero.Common.TSC.ISMData.TechnicalSupervisionData.SharedData.External.ATSUName;
import com.sytero.Common.TSC.ISMData.TechnicalSupervisionData.SharedData.External.TypeClasses.SupObject;

import org.omg.Components.SessionContext;

/**
 * A CCM component with physical communications, as a component author writes it on
 * TSCOMCCMPhyCommImpl: it logs the orders it receives and reports the status of its links.
 */
public class ExampleComponent extends TSCOMCCMPhyCommImpl
{
    /**
     * Kept as given and returned by getSessionContext; ExampleHost passes a HostSessionContext.
     */
    private final SessionContext m_sessionContext;
    private final Links m_links = new Links("ExampleComponent");

    /** @param p_sessionContext the session context given by the container */
    public ExampleComponent(final SessionContext p_sessionContext)
    {
        m_sessionContext = p_sessionContext;
    }

    @Override
    public SessionContext getSessionContext()
    {
        return m_sessionContext;
    }

    public Links links()
    {
        return m_links;
    }

    @Override
    public void initialiseComponent(final RestartWarmth p_initType, final RedundacyState p_redState,
        final CoolDataCategoriesData p_coolDataStatus, final ATSUName p_thisATSUName)
    {
        // Arguments are joined with spaces through their toString, so the kept Order holds text,
        // not the objects.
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
        // Reports OK unless linkBroken stored a status for this link's id earlier, e.g. FAILED
        // after linkBroken(link, FAILED).
        setPComunication(m_links.open(p_object), p_object);
    }

    @Override
    public void stopPCommunication(final SupObject p_object)
    {
        m_links.received("stopPCommunication", p_object);
        setPComunication(PhysicalCommunicationTechnicalStatusType.STOPPED, p_object);
    }

    @Override
    public void stopComponent()
    {
        m_links.received("stopComponent");
    }

    /** Called by the component's link layer when a link fails or degrades. */
    public void linkBroken(final SupObject p_link, final PhysicalCommunicationTechnicalStatusType p_status)
    {
        // Stored before reporting, so the next startPCommunication on this link reports the same
        // status.
        m_links.broken(p_link, p_status);
        setPComunication(p_status, p_link);
    }
}
