package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.UserCollector;

import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ControlManagement.TSupCoreNotifier;

/**
 * Before the model holds a System object, the collector's manager refuses to start as its own
 * check intends.
 */
class EmptyModelTest
{
	@Test
	void theManagerRefusesAModelWithoutSystem()
	{
		TSupCoreNotifier l_notifier = new TSupCoreNotifier();
		assertThrows(IllegalStateException.class, () -> new DiagnosticMessageManager(l_notifier, l_notifier));
	}
}
