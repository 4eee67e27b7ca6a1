/*
 * Checks the counter's window: with a threshold of 1 the first update returns 1 and the second 2,
 * and after do_work the count starts again at 1.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.UserCollector;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The per-process rate counter of the diagnostic collector.
 */
class DiagnosticTimedCounterTest
{
	@Test
	void aThresholdOfOneIsReachedByTheFirstMessageOfEachWindow()
	{
		DiagnosticTimedCounter l_counter = DiagnosticTimedCounter.getInstance();
		l_counter.addManagedObjectEntry("sys1.sys/appl1.appl/localhost.host/proc1.proc", 1);
		assertEquals(1, l_counter.updateCounterAndCheckThresholdForObject("sys1.sys/appl1.appl/localhost.host/proc1.proc"));
		assertEquals(2, l_counter.updateCounterAndCheckThresholdForObject("sys1.sys/appl1.appl/localhost.host/proc1.proc"));
		// do_work starts a new window, so the next update for the same object counts from 1 again.
		l_counter.do_work(null);
		assertEquals(1, l_counter.updateCounterAndCheckThresholdForObject("sys1.sys/appl1.appl/localhost.host/proc1.proc"));
	}
}
