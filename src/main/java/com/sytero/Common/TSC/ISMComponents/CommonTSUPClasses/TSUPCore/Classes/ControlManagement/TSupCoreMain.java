package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ControlManagement;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.omg.CORBA.ORB;
import org.omg.CosNaming.NamingContextExtHelper;
import org.omg.PortableServer.POAHelper;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwMDWAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.OrderListener;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.UserCollector.CollectorControl;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ATSUName;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ControlOrderInfo;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ControlOrderType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.DiagnosticLevel;
import com.sytero.Common.TSC.ISMData.DPM.TECHSUPData.CoolDataCategoriesType;

/**
 * Starts TSUP Core against the platform-management service and carries out the control orders
 * typed on standard input, one a line, until a "stop" line or the end of the input.
 * An order line is the name of an OrderListener submit method without "submit", the element path
 * and the order's values by the names of their enums, e.g.
 * "ProcessControlOrderTask sys1.sys/appl1.appl/localhost.host/proc1.proc STOP",
 * "ApplicationControlOrder sys1.sys/appl1.appl CoolStart:SFPL+OLDI_MESSAGES:LFFF+EGTT" (cool-data
 * categories after the first ':', OLDI ATSU names after the second),
 * "ProcessDiagnosticLevelOrderTask ... WARN generation" (generation or distribution).
 * Usage: TSupCoreMain localHostName [platformPort [platformHost]]. The port defaults to the
 * Cdmw.System.Port property, the platform host to 127.0.0.1.
 */
public class TSupCoreMain
{
	private static final String STOP_COMMAND = "stop";
	private static final String SYSTEM_PORT_PROPERTY = "Cdmw.System.Port";
	private static final String DEFAULT_PLATFORM_HOST = "127.0.0.1";
	private static final String SUBMIT_PREFIX = "submit";
	private static final String DIAGNOSTIC_LEVEL_PREFIX = "DiagnosticLevel_";
	private static final String GENERATION = "generation";
	private static final String DISTRIBUTION = "distribution";

	private final ORB m_orb;
	private final ControlManagement m_controlManagement;
	private final ExecutorService m_notifyTasksExecutor;
	private final ExecutorService m_orderTasksExecutor;

	private TSupCoreMain(ORB p_orb, ControlManagement p_controlManagement, ExecutorService p_notifyTasksExecutor,
						 ExecutorService p_orderTasksExecutor)
	{
		m_orb = p_orb;
		m_controlManagement = p_controlManagement;
		m_notifyTasksExecutor = p_notifyTasksExecutor;
		m_orderTasksExecutor = p_orderTasksExecutor;
	}

	public static void main(String[] p_args) throws Exception
	{
		if (p_args.length < 1 || (p_args.length < 2 && System.getProperty(SYSTEM_PORT_PROPERTY) == null))
		{
			System.err.println("Usage: TSupCoreMain localHostName [platformPort [platformHost]]");
			System.exit(1);
		}
		TSupCoreMain l_core = start(p_args, new TSupCoreNotifier());
		l_core.readCommands(new BufferedReader(new InputStreamReader(System.in)), System.out);
		l_core.stop();
		System.exit(0);
	}

	/**
	 * Connects to the platform, builds the model from its snapshot, registers the observer, starts
	 * the periodic monitoring, the order listener and the diagnostic collector, in the order that
	 * ControlManagement asks for.
	 */
	public static TSupCoreMain start(String[] p_args, TSupCoreNotifier p_notifier) throws Exception
	{
		ORB l_orb = connect(p_args);
		ControlManagement.configureSupervisedObjectData();
		ControlManagement l_controlManagement = ControlManagement.getInstance();
		l_controlManagement.setSupervisionNotifier(p_notifier);
		ExecutorService l_notifyTasksExecutor = Executors.newSingleThreadExecutor();
		l_controlManagement.registerMonitoringObserver(l_notifyTasksExecutor, false);
		l_controlManagement.startManagedObjectsMonitoring();
		ExecutorService l_orderTasksExecutor = Executors.newSingleThreadExecutor();
		OrderListener.getInstance().setExecutorService(l_orderTasksExecutor);
		OrderListener.getInstance().setSupervisionNotifier(p_notifier);
		CollectorControl.getInstance().startCollectorControl(l_orb, p_notifier, p_notifier);
		return new TSupCoreMain(l_orb, l_controlManagement, l_notifyTasksExecutor, l_orderTasksExecutor);
	}

	/**
	 * Starts an ORB and hands it, the platform's System and its naming context to CdmwMDWAccessor.
	 */
	public static ORB connect(String[] p_args) throws Exception
	{
		String l_localHostName = p_args[0];
		String l_port = p_args.length > 1 ? p_args[1] : System.getProperty(SYSTEM_PORT_PROPERTY);
		String l_platformHost = p_args.length > 2 ? p_args[2] : DEFAULT_PLATFORM_HOST;
		// The accessor reads the port of the platform daemons from this property.
		System.setProperty(SYSTEM_PORT_PROPERTY, l_port);

		Properties l_orbProps = new Properties();
		l_orbProps.setProperty("OAIAddr", DEFAULT_PLATFORM_HOST);
		// MIOP beside IIOP, for the diagnostic collector's group address.
		l_orbProps.setProperty("jacorb.transport.factories", "org.jacorb.orb.iiop.IIOPFactories,org.jacorb.orb.miop.MIOPFactories");
		l_orbProps.setProperty("jacorb.transport.client.selector", "org.jacorb.orb.miop.MIOPProfileSelector");
		l_orbProps.setProperty("ORBInitRef.NameService", "corbaloc::" + l_platformHost + ":" + l_port + "/NameService");
		ORB l_orb = ORB.init(new String[0], l_orbProps);
		POAHelper.narrow(l_orb.resolve_initial_references("RootPOA")).the_POAManager().activate();

		CdmwMDWAccessor l_accessor = CdmwMDWAccessor.getInstance();
		l_accessor.setOrb(l_orb);
		eu.cardamom.CdmwPlatformMngt.System l_system = l_accessor.getExternalSystem(l_platformHost, Integer.parseInt(l_port));
		l_accessor.initInstance(l_localHostName, l_system,
								NamingContextExtHelper.narrow(l_orb.resolve_initial_references("NameService")));
		return l_orb;
	}

	/**
	 * Reads order lines until "stop" or the end of the input.
	 */
	public void readCommands(BufferedReader p_input, PrintStream p_output) throws java.io.IOException
	{
		String l_line;
		while ((l_line = p_input.readLine()) != null && !STOP_COMMAND.equals(l_line.trim()))
		{
			if (!l_line.isBlank())
			{
				try
				{
					submitOrder(l_line.trim().split("\\s+"));
				}
				catch (IllegalArgumentException l_exc)
				{
					p_output.println("Order refused: " + l_line + " - " + l_exc.getMessage());
				}
			}
		}
	}

	/**
	 * Turns one order line into the matching OrderListener submit call.
	 */
	public void submitOrder(String[] p_words)
	{
		for (Method l_method : OrderListener.class.getMethods())
		{
			if (l_method.getName().equals(SUBMIT_PREFIX + p_words[0]))
			{
				Class<?>[] l_types = l_method.getParameterTypes();
				if (p_words.length != l_types.length + 1)
				{
					throw new IllegalArgumentException("expected an element path and " + (l_types.length - 1) + " value(s)");
				}
				Object[] l_values = new Object[l_types.length];
				l_values[0] = p_words[1];
				for (int l_index = 1; l_index < l_types.length; l_index++)
				{
					l_values[l_index] = toOrderValue(l_types[l_index], p_words[l_index + 1]);
				}
				try
				{
					l_method.invoke(OrderListener.getInstance(), l_values);
				}
				catch (InvocationTargetException l_exc)
				{
					throw new IllegalArgumentException(String.valueOf(l_exc.getCause().getMessage()), l_exc.getCause());
				}
				catch (IllegalAccessException l_exc)
				{
					throw new IllegalStateException(l_exc);
				}
				return;
			}
		}
		throw new IllegalArgumentException("unknown order " + p_words[0]);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object toOrderValue(Class<?> p_type, String p_word)
	{
		if (p_type == boolean.class)
		{
			if (!GENERATION.equals(p_word) && !DISTRIBUTION.equals(p_word))
			{
				throw new IllegalArgumentException("expected generation or distribution, not " + p_word);
			}
			return GENERATION.equals(p_word);
		}
		if (p_type == DiagnosticLevel.class)
		{
			for (int l_code = DiagnosticLevel._DiagnosticLevel_DEBUG_1; l_code <= DiagnosticLevel._DiagnosticLevel_SECURITY_LOG_LEVEL; l_code++)
			{
				try
				{
					if (DiagnosticLevel.from_int(l_code).toString().equals(DIAGNOSTIC_LEVEL_PREFIX + p_word))
					{
						return DiagnosticLevel.from_int(l_code);
					}
				}
				catch (Exception l_exc)
				{
					throw new IllegalStateException(l_exc);
				}
			}
			throw new IllegalArgumentException("unknown diagnostic level " + p_word);
		}
		if (p_type == ControlOrderInfo.class)
		{
			String[] l_parts = p_word.split(":");
			ControlOrderInfo l_info = new ControlOrderInfo();
			l_info.setOrderType(ControlOrderType.valueOf(l_parts[0]));
			if (l_parts.length > 1)
			{
				for (String l_category : l_parts[1].split("\\+"))
				{
					l_info.selectCoolDataCategory(CoolDataCategoriesType.valueOf(l_category));
				}
			}
			if (l_parts.length > 2)
			{
				for (String l_atsuName : l_parts[2].split("\\+"))
				{
					l_info.getCoolOldiAtsuNames().addATSUName(new ATSUName(l_atsuName));
				}
			}
			return l_info;
		}
		return Enum.valueOf((Class<Enum>) p_type, p_word);
	}

	/**
	 * Stops the diagnostic collector, the periodic monitoring, the task executors and the ORB.
	 */
	public void stop()
	{
		CollectorControl.getInstance().stopCollectorControl();
		m_controlManagement.stopManagedObjectsMonitoring();
		m_notifyTasksExecutor.shutdown();
		m_orderTasksExecutor.shutdown();
		ConfigurationEntity.getLogger().logMessage("INFO", "TSUP Core stopped");
		m_orb.shutdown(false);
	}
}
