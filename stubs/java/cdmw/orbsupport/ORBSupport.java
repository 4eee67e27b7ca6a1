// Stand-in for the CDMW ORB support utilities (cdmw.orbsupport.ORBSupport): POA creation and the
// relative round-trip timeout policy, done through the ORB (JacORB). Written from the project's callers.
package cdmw.orbsupport;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.Policy;
import org.omg.CORBA.PolicyError;
import org.omg.CORBA.SetOverrideType;
import org.omg.Messaging.RELATIVE_RT_TIMEOUT_POLICY_TYPE;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAManager;
import org.omg.PortableServer.POAPackage.AdapterAlreadyExists;
import org.omg.PortableServer.POAPackage.InvalidPolicy;
import org.omg.TimeBase.TimeTHelper;

public final class ORBSupport
{
    /** TimeBase::TimeT units (100 ns) per millisecond. */
    private static final long TIMET_UNITS_PER_MS = 10000L;

    private ORBSupport()
    {
    }

    /**
     * Creates a child POA of p_parent with the given policies. With JacORB every POA it creates is an
     * org.jacorb.poa.GOA, so the result can be narrowed with org.omg.PortableGroup.GOAHelper.
     * The strategies are not used (ORB default threading).
     */
    public static POA createPOA(final POA p_parent, final String p_name, final POAManager p_manager,
            final PolicyList p_policies, final StrategyList p_strategies) throws AdapterAlreadyExists, InvalidPolicy
    {
        final Policy[] l_policies = (p_policies == null) ? new Policy[0] : p_policies.toArray();
        return p_parent.create_POA(p_name, p_manager, l_policies);
    }

    /**
     * Returns a copy of p_object whose invocations carry a relative round-trip timeout of
     * p_timeoutMs milliseconds (Messaging::RELATIVE_RT_TIMEOUT_POLICY_TYPE). A null object gives null.
     */
    public static org.omg.CORBA.Object setRelativeRTTimeoutPolicy(final ORB p_orb, final org.omg.CORBA.Object p_object,
            final long p_timeoutMs)
    {
        if (p_object == null)
        {
            return null;
        }
        final Any l_value = p_orb.create_any();
        TimeTHelper.insert(l_value, p_timeoutMs * TIMET_UNITS_PER_MS);
        final Policy l_policy;
        try
        {
            l_policy = p_orb.create_policy(RELATIVE_RT_TIMEOUT_POLICY_TYPE.value, l_value);
        }
        catch (final PolicyError l_ex)
        {
            throw new BAD_PARAM("Cannot create the relative round-trip timeout policy (reason " + l_ex.reason + ")");
        }
        return p_object._set_policy_override(new Policy[] {l_policy}, SetOverrideType.ADD_OVERRIDE);
    }
}
