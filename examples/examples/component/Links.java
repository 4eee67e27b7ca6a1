package examples.component;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.InternalCommonTSUPClasses.L2_InternalManageableComponentControl.TSCClock;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.InternalCommonTSUPClasses.L2_InternalManageableComponentControl.TSCLogger;
import com.sytero.Common.TSC.ISMData.TechnicalSupervisionData.ManagedObjectStatus.TypeClasses.PhysicalCommunicationTechnicalStatusType;
import com.sytero.Common.TSC.ISMData.TechnicalSupervisionData.SharedData.External.TypeClasses.SupObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The business side shared by the example component and process: each order they receive is logged
 * with the federated time and kept in the list of received orders; their physical links open OK
 * unless the link layer has reported them broken.
 */
public final class Links
{
    /** One order received from the base class: its name, its arguments as text, the federated time. */
    public record Order(String name, String arguments, LocalDateTime time)
    {
        @Override
        public String toString()
        {
            return arguments.isEmpty() ? name : name + " " + arguments;
        }
    }

    private final String m_owner;
    private final List<Order> m_received = new ArrayList<>();
    private final Map<String, PhysicalCommunicationTechnicalStatusType> m_broken = new ConcurrentHashMap<>();

    public Links(final String p_owner)
    {
        m_owner = p_owner;
    }

    /** Logs an order and keeps it. */
    public void received(final String p_name, final Object... p_arguments)
    {
        final StringBuilder l_arguments = new StringBuilder();
        for (final Object l_argument : p_arguments) {
            l_arguments.append((l_arguments.length() > 0) ? " " : "").append(l_argument);
        }
        final Order l_order = new Order(p_name, l_arguments.toString(), TSCClock.getClock().getTimeInstant());
        TSCLogger.getInstance().log(TSCLogger.INFO, m_owner + " received " + l_order + " at " + l_order.time());
        synchronized (m_received) {
            m_received.add(l_order);
        }
    }

    /** The orders received so far, oldest first. */
    public List<Order> received()
    {
        synchronized (m_received) {
            return new ArrayList<>(m_received);
        }
    }

    /** Opens a link: the status it reaches. */
    PhysicalCommunicationTechnicalStatusType open(final SupObject p_link)
    {
        return m_broken.getOrDefault(p_link.getId(), PhysicalCommunicationTechnicalStatusType.OK);
    }

    /** The link layer found a link FAILED or DEGRADED: it stays so when reopened. */
    void broken(final SupObject p_link, final PhysicalCommunicationTechnicalStatusType p_status)
    {
        TSCLogger.getInstance().log(TSCLogger.WARN, m_owner + " link " + p_link + " " + p_status);
        m_broken.put(p_link.getId(), p_status);
    }
}
