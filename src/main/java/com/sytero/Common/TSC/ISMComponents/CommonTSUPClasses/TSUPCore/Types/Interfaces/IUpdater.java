package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.Interfaces;

/**
 * Implemented by the owner of the timers and called with the name of the timer that expired.
 */
public interface IUpdater
{
   /**
    * Requests the timer management for a timer termination to be processed.
    * 
    * @param p_timerName
    *           The timer name
    */
   public abstract void handleTimerExpiration(String p_timerName);
}
