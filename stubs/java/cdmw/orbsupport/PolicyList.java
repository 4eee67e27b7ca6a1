// Stand-in for the CDMW ORB support policy list (cdmw.orbsupport.PolicyList): the CORBA policies
// given to ORBSupport.createPOA. Written from the project's callers.
package cdmw.orbsupport;

import java.util.ArrayList;
import java.util.List;

import org.omg.CORBA.Policy;

public class PolicyList
{
    private final List<Policy> m_policies = new ArrayList<Policy>();

    public PolicyList()
    {
    }

    public void insert(final Policy p_policy)
    {
        m_policies.add(p_policy);
    }

    public Policy[] toArray()
    {
        return m_policies.toArray(new Policy[0]);
    }
}
