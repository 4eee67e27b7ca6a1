// Stand-in for the CDMW local UTC time service (cdmw.clock.UtcTimeServiceImpl): a local
// CosClockService::UtcTimeService reading the system clock. Written from the project's callers.
package cdmw.clock;

import org.omg.CORBA.LocalObject;
import org.omg.CosClockService.TimeUnavailable;
import org.omg.CosClockService.UtcTimeService;

public class UtcTimeServiceImpl extends LocalObject implements UtcTimeService
{
    private static final long serialVersionUID = 1L;

    public UtcTimeServiceImpl()
    {
    }

    /**
     * @return the current UTC time in 100 ns units since 1582-10-15 00:00 UTC
     */
    @Override
    public long current_time() throws TimeUnavailable
    {
        return Util.compute_current_time();
    }
}
