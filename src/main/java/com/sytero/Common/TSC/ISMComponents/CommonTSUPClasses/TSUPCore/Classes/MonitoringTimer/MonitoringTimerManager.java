/*
 * Keeps one clock-service Controller per managed object id and drives them all with a single
 * period. Controllers are registered with addTimerController, then startAllTimers starts each with
 * a random extra delay and marks the set as started; only after that does resetTimer restart a
 * timer. Every operation that touches the map holds the manager's lock.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.MonitoringTimer;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.omg.CosClockService.PeriodicExecution.Controller;

public class MonitoringTimerManager {

	/**
	 * Used both as the repeat period and as the base of every start offset.
	 */
	private long m_timerPeriod = 0;
	private HashMap<String, Controller> m_controllerTimerList = null;
	/**
	 * Set only by startAllTimers and cleared by initTimersMap; resetTimer refuses to act while it
	 * is false.
	 */
	private boolean m_alltimersStarted;
	
	public MonitoringTimerManager(long p_timerPeriod) {
		
		m_timerPeriod = p_timerPeriod;
		initTimersMap();
	}
	
	public synchronized void addTimerController(String p_managedobjectId, Controller p_controller) {
		// A second call with the same id replaces the stored controller.
		m_controllerTimerList.put(p_managedobjectId, p_controller);
	}
	
	/**
	 * Called from the constructor; calling it again discards every registration and clears the
	 * started flag.
	 */
	public synchronized void initTimersMap() {
		m_alltimersStarted = false;
		m_controllerTimerList = new HashMap<String, Controller>(0);		
	}
	
	public synchronized void removeTimerController(String p_managedobjectId) {
		
		if(m_controllerTimerList.containsKey(p_managedobjectId)) {
		
			Controller l_controller = m_controllerTimerList.get(p_managedobjectId);
			l_controller.terminate();
			m_controllerTimerList.remove(p_managedobjectId);
		}
		else {
			
			ConfigurationEntity.getLogger().logMessage("WARN", "RemoveTimerController OBJ_NOT_FOUND_IN_MONITORING_TIMERS : " + p_managedobjectId);
		}
	}
	
	public synchronized void resetTimer(String p_managedobjectId) {
		
		// An unknown id, or any id before startAllTimers has run, falls to the WARN branch below.
		if(m_controllerTimerList.containsKey(p_managedobjectId) && m_alltimersStarted) {
			
			Controller l_controller = m_controllerTimerList.get(p_managedobjectId);
			
			ConfigurationEntity.getLogger().logMessage("DEBUG_5", "CONTROLLING_MONITORING_TIMER_FOR_OBJECT Reset : " + p_managedobjectId);
			
			l_controller.stop();
			// Restarts with an offset equal to the period, without the random delay used by
			// startTimer.
			l_controller.start(m_timerPeriod, m_timerPeriod, 0, null);
		}
		else {
			
			ConfigurationEntity.getLogger().logMessage("WARN", "ResetTimer OBJ_NOT_FOUND_IN_MONITORING_TIMERS : " + p_managedobjectId);
		}		
	}
	
	public synchronized void startAllTimers() {

		m_controllerTimerList.forEach((p_k, p_v) -> startTimer(p_k));
		m_alltimersStarted = true;
	}
	
	public void startTimer(String p_managedobjectId) {
		startTimer(p_managedobjectId, 0);
	}
	
	public synchronized void startTimer(String p_managedobjectId, int p_execLimit) {
		
		if(m_controllerTimerList.containsKey(p_managedobjectId)) {
			
			Controller l_controller = m_controllerTimerList.get(p_managedobjectId);
			double l_aRandomValue = Math.random();
			// adding some delay
			long l_startTimerDelay = m_timerPeriod + (long) (m_timerPeriod * l_aRandomValue);
			
			ConfigurationEntity.getLogger().logMessage("DEBUG_1", "CONTROLLING_MONITORING_TIMER_FOR_OBJECT Start : " 
					+ p_managedobjectId + " - Period: " + m_timerPeriod + " - Delay: " + l_startTimerDelay);
			
			// set the start time delay                                                                             
			l_controller.start(m_timerPeriod, l_startTimerDelay, p_execLimit, null);
		}
		else {
			
			ConfigurationEntity.getLogger().logMessage("WARN", "StartTimer OBJ_NOT_FOUND_IN_MONITORING_TIMERS : " + p_managedobjectId);
		}
	}
	
	public synchronized void stopAndRemoveAllTimers() {

		m_controllerTimerList.forEach((p_k, p_v) -> stopTimer(p_k, false));
		
		Set<String> l_keys = new HashSet<String>();
		// Keys are copied first because removeTimerController removes entries from the map, which
		// would break iteration over the map itself.
		l_keys.addAll(m_controllerTimerList.keySet());
		
		l_keys.forEach(p_k -> removeTimerController(p_k));
	}
	
	public void stopTimer(String p_managedobjectId) {
		stopTimer(p_managedobjectId, false);
	}

	/**
	 * When p_terminate is true the controller is terminated instead of stopped; the entry stays in
	 * the map either way.
	 */
	private synchronized void stopTimer(String p_managedobjectId, boolean p_terminate) {
		
		if(m_controllerTimerList.containsKey(p_managedobjectId)) {
			
			Controller l_controller = m_controllerTimerList.get(p_managedobjectId);
			
			ConfigurationEntity.getLogger().logMessage("DEBUG_5", "CONTROLLING_MONITORING_TIMER_FOR_OBJECT Stop : " + p_managedobjectId);
			
			if(p_terminate) {
				l_controller.terminate();
			}
			else {
				l_controller.stop();
			}
		}
		else {
			ConfigurationEntity.getLogger().logMessage("WARN", "StopTimer OBJ_NOT_FOUND_IN_MONITORING_TIMERS : " + p_managedobjectId);
		}
	}
}
