package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ControlManagement;

import static org.junit.jupiter.api.Assertions.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.DiagnosticMessage.DiagnosticMessageData;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SupervisionNotifications.SupervisionNotificationData;

import standin.platform.FreePortPlatform;
import standin.platform.PlatformStandIn;

/**
 * Test helper: the platform stand-in and TSUP Core started in this JVM as TSupCoreMain starts them,
 * with a notifier that also keeps what it receives. The core's parts are singletons, so one per JVM.
 */
final class RunningCore extends TSupCoreNotifier
{
	static final String PROC1 = "sys1.sys/appl1.appl/localhost.host/proc1.proc";
	static final String PROC2 = "sys1.sys/appl1.appl/hostB.host/proc2.proc";
	static final String PROC3 = "sys1.sys/appl2.appl/hostB.host/proc3.proc";
	static final long WAIT_MS = 15000;

	/** A notification as it was written: its kind, its data and the details text. */
	record Received(String kind, SupervisionNotificationData data, String details) {}

	final PlatformStandIn m_platform;
	final TSupCoreMain m_core;
	private final List<Received> m_received = new ArrayList<>();
	private final List<String> m_diagnostics = new ArrayList<>();

	RunningCore() throws Exception
	{
		this(new String[0]);
	}

	/** As above, with stand-in description lines applied to the system description before the core starts. */
	RunningCore(String... p_extraDescription) throws Exception
	{
		FreePortPlatform l_started = FreePortPlatform.start();
		m_platform = l_started.platform();
		for (String l_line : p_extraDescription)
		{
			m_platform.command(l_line);
		}
		m_core = TSupCoreMain.start(new String[] { "localhost", Integer.toString(l_started.port()) }, this);
	}

	@Override
	protected void notify(String p_kind, SupervisionNotificationData p_notification, Object... p_details)
	{
		super.notify(p_kind, p_notification, p_details);
		StringBuilder l_details = new StringBuilder();
		for (Object l_detail : p_details)
		{
			l_details.append(l_detail).append(' ');
		}
		synchronized (m_received)
		{
			m_received.add(new Received(p_kind, p_notification, l_details.toString()));
			m_received.notifyAll();
		}
	}

	@Override
	public void notifyDiagnosticMessage(DiagnosticMessageData p_diagnosticMessageData)
	{
		super.notifyDiagnosticMessage(p_diagnosticMessageData);
		synchronized (m_received)
		{
			// The collector refills the same object for the next message: keep its text now.
			m_diagnostics.add(p_diagnosticMessageData.toString());
			m_received.notifyAll();
		}
	}

	/** Waits for a notification of that kind about that object whose details match. */
	Received await(String p_kind, String p_objectId, Predicate<String> p_details) throws InterruptedException
	{
		long l_end = System.currentTimeMillis() + WAIT_MS;
		synchronized (m_received)
		{
			while (true)
			{
				for (Received l_received : m_received)
				{
					if (l_received.kind().equals(p_kind) && l_received.data().getObjectID().equals(p_objectId)
						&& p_details.test(l_received.details()))
					{
						m_received.remove(l_received);
						return l_received;
					}
				}
				long l_left = l_end - System.currentTimeMillis();
				if (l_left <= 0)
				{
					fail("No " + p_kind + " for " + p_objectId + " among " + m_received);
				}
				m_received.wait(l_left);
			}
		}
	}

	/** Whether a notification of that kind about that object came in within the given time. */
	boolean cameIn(String p_kind, String p_objectId, long p_waitMs) throws InterruptedException
	{
		long l_end = System.currentTimeMillis() + p_waitMs;
		synchronized (m_received)
		{
			while (m_received.stream().noneMatch(l_r -> l_r.kind().equals(p_kind) && l_r.data().getObjectID().equals(p_objectId)))
			{
				long l_left = l_end - System.currentTimeMillis();
				if (l_left <= 0)
				{
					return false;
				}
				m_received.wait(l_left);
			}
			return true;
		}
	}

	/** Waits until the given number of diagnostic messages came in, and returns them all. */
	List<String> awaitDiagnostics(int p_count) throws InterruptedException
	{
		long l_end = System.currentTimeMillis() + WAIT_MS;
		synchronized (m_received)
		{
			while (m_diagnostics.size() < p_count && System.currentTimeMillis() < l_end)
			{
				m_received.wait(Math.max(1, l_end - System.currentTimeMillis()));
			}
			return new ArrayList<>(m_diagnostics);
		}
	}

	void stop()
	{
		m_core.stop();
		m_platform.stop();
	}
}
