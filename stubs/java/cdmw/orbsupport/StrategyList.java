// Stand-in for the CDMW ORB support POA strategy list (cdmw.orbsupport.StrategyList). The project
// only passes an empty list: the POA keeps the ORB's default threading. Written from the callers.
package cdmw.orbsupport;

public class StrategyList
{
    public StrategyList()
    {
    }
}
