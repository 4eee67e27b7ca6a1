// Stand-in for the CDMW federated controlled executor (cdmw.clock.DDSFederatedControlledExecutorImpl).
// The federation (over DDS) is not reproduced: it is a local controlled executor on the system clock,
// and the federation id is not used. Written from the project's callers.
package cdmw.clock;

public class DDSFederatedControlledExecutorImpl extends ControlledExecutorImpl
{
    private static final long serialVersionUID = 1L;

    public DDSFederatedControlledExecutorImpl(final String p_federationId)
    {
    }
}
