package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.UserCollector;

import java.util.concurrent.ConcurrentHashMap;

import org.omg.CORBA.Any;
import org.omg.CORBA.LocalObject;
import org.omg.CosClockService.PeriodicExecution.Periodic;

/**
 * A single shared instance counts diagnostic messages per managed object. Each call of do_work
 * clears the counts and starts a new counting period.
 */
public class DiagnosticTimedCounter extends LocalObject implements Periodic
{
	/**
	 * Diagnostic message counters per managed object identifier.
	 */
	private ConcurrentHashMap<String, Integer> m_countersMap = null;
	/**
	 * Only objects registered with a threshold are counted.
	 */
	private ConcurrentHashMap<String, Integer> m_thresholdsMap = null;
	private static final long serialVersionUID = 1L;
	private static DiagnosticTimedCounter sm_instance = new DiagnosticTimedCounter();

	private DiagnosticTimedCounter()
	{
		m_countersMap = new ConcurrentHashMap<String, Integer>(0);
		m_thresholdsMap = new ConcurrentHashMap<String, Integer>(0);
	}
	
	public synchronized void addManagedObjectEntry(final String p_supObjectId, final int p_threshold) {
		// Registering an object again keeps its existing threshold and count.
		m_countersMap.putIfAbsent(p_supObjectId, 0);
		m_thresholdsMap.putIfAbsent(p_supObjectId, p_threshold);
	}
	@Override
	public boolean do_work(Any p_arg)
	{
		// Only the counters are cleared; the thresholds stay registered.
		resetCounters();
		return true;
	}
	
	public static DiagnosticTimedCounter getInstance() {
		return sm_instance;
	}
	
	private synchronized void resetCounters() {
		m_countersMap.clear();
	}

	/**
	 * Function to be used by the diagnostic manager to update the processes counter.
	 * @param p_supObjectId The managed object identifier for which the rate must be updated
	 * @return zero or the current counter value if this counter value exceeds the threshold value
	 */
	public synchronized int updateCounterAndCheckThresholdForObject(final String p_supObjectId) {
		int l_result = 0;
		
		if (m_thresholdsMap.containsKey(p_supObjectId)) {
			if (m_countersMap.containsKey(p_supObjectId)) {
				m_countersMap.compute(p_supObjectId, (obj, count) -> count + 1);
				// With a threshold of 5, the 5th message returns 5 and the 6th returns 6, and so
				// on until the next reset.
				l_result = m_countersMap.get(p_supObjectId) >= m_thresholdsMap.get(p_supObjectId) ? m_countersMap.get(p_supObjectId) : 0;
			}
			else {
				// The first message after a reset stores 1 and is checked like the others, so a
				// threshold of 1 is reported on the first message of a period.
				m_countersMap.put(p_supObjectId, 1);
				l_result = 1 >= m_thresholdsMap.get(p_supObjectId) ? 1 : 0;
			}
		}
		return l_result;
	}
}
