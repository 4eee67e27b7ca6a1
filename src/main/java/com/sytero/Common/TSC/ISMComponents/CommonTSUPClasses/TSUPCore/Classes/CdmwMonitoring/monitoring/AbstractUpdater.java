/*
 * Base class for updaters that need timestamps. It takes the UTC time service from the shared
 * accessor once, at construction, and turns that clock's current value into a GregorianCalendar
 * when asked.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring.monitoring;

import cdmw.clock.UtcTimeServiceImpl;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwTimeServiceAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.Interfaces.IUpdater;

import java.util.GregorianCalendar;

public abstract class AbstractUpdater implements IUpdater {

    private final UtcTimeServiceImpl m_clockReference ;

    public AbstractUpdater() {
        CdmwTimeServiceAccessor l_cdmwTimeAccessor = CdmwTimeServiceAccessor.getInstance() ;
        m_clockReference = l_cdmwTimeAccessor.getUtcTimeService() ;
    }

    /**
     * Reads the clock kept since construction on every call and leaves the conversion to the
     * accessor.
     */
    protected GregorianCalendar getCurrentTimeStamp() {
        long l_currentTime = CdmwTimeServiceAccessor.getCurrentTimeFromClock(m_clockReference) ;
        GregorianCalendar l_timeStamp = CdmwTimeServiceAccessor.convertTimeValueToGregorianCalendar(l_currentTime);

        return(l_timeStamp) ;
    }
}
