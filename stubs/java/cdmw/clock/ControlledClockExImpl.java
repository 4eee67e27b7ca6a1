// Stand-in for the CDMW local controlled clock (cdmw.clock.ControlledClockExImpl): a local
// Cdmw::clock::ControlledClockEx reading the system clock. Written from the project's callers.
package cdmw.clock;

import org.omg.CORBA.LocalObject;
import org.omg.CosClockService.TimeUnavailable;

import Cdmw.clock.ControlledClockEx;

public class ControlledClockExImpl extends LocalObject implements ControlledClockEx
{
    private static final long serialVersionUID = 1L;

    public ControlledClockExImpl()
    {
    }

    /**
     * @return the current time in 100 ns units since 1582-10-15 00:00 UTC
     */
    @Override
    public long current_time() throws TimeUnavailable
    {
        return Util.compute_current_time();
    }
}
