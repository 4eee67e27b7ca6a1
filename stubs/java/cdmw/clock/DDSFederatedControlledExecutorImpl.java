// Stand-in for the CDMW federated controlled executor (cdmw.clock.DDSFederatedControlledExecutorImpl).
// The federation (over DDS) is not reproduced: it is a local controlled executor on the system clock,
// named by its federation id. Written from the project's callers.
package cdmw.clock;

public class DDSFederatedControlledExecutorImpl extends ControlledExecutorImpl
{
    private static final long serialVersionUID = 1L;

    private final String m_federationId;

    public DDSFederatedControlledExecutorImpl(final String p_federationId)
    {
        m_federationId = p_federationId;
    }

    @Override
    public String toString()
    {
        return "DDSFederatedControlledExecutorImpl[" + m_federationId + "]";
    }
}
