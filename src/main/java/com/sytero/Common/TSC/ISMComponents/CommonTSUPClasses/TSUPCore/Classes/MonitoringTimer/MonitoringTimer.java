/*
 * Periodic callback bound to one managed object id: each time the clock service fires it while its
 * running flag is set, it passes the id to the updater's handleTimerExpiration. The flag starts
 * true and is the only state shared between the timer thread and callers of setRunning.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.MonitoringTimer;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.Interfaces.IUpdater;

import org.omg.CORBA.Any;
import org.omg.CORBA.LocalObject;
import org.omg.CosClockService.PeriodicExecution.Periodic;

public class MonitoringTimer extends LocalObject implements Periodic {

	private final String m_managedObjId;
	/**
	 * Not final and read on every tick, so a replacement through setManagedObjectUpdater takes
	 * effect at the next expiration.
	 */
	private IUpdater m_managedObjectUpdater;
	private static final long serialVersionUID = 1L;
	private boolean m_isRunning; 
	
	public boolean do_work(Any p_any) {

		if(isRunning()) {
			try {
				getManagedObjectUpdater().handleTimerExpiration(this.m_managedObjId);
				
			} catch (Exception e) {
				// Handler failures are logged and swallowed so they do not escape do_work.
				ConfigurationEntity.getLogger().logMessage("WARN", "Handle timer expiration monitoring  : " + getManagedObjectId(), e);
			}
		}

		return isRunning();
	}

	public static void reset() {
	    throw new IllegalStateException(" not implemented");
	}

	public MonitoringTimer(IUpdater p_managedObjectUpdater
						 , String p_managedObjId) {
		m_managedObjectUpdater = p_managedObjectUpdater;
		m_managedObjId = p_managedObjId;
		setRunning(true);

	}

	public IUpdater getManagedObjectUpdater() {
		return m_managedObjectUpdater;
	}

	public void setManagedObjectUpdater(IUpdater p_managedObjectUpdater) {
		this.m_managedObjectUpdater = p_managedObjectUpdater;
	}
	public String getManagedObjectId() {
		return m_managedObjId;
	}

	public synchronized void setRunning(boolean p_isRunning) {
		this.m_isRunning = p_isRunning;
	}
	public synchronized boolean isRunning() {
		return m_isRunning;
	}
}
