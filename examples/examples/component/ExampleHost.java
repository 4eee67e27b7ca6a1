package examples.component;

import eu.cardamom.CdmwPlatformMngt.ManagedElementContexts.ManagedElementContextHelper;
import eu.cardamom.CdmwPlatformMngt.RedundancyEltState;
import eu.cardamom.CdmwPlatformMngt.RestartWarmth;

import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.Components._SessionContextLocalBase;
import org.omg.PortableServer.POAHelper;

/**
 * The host's part, against the platform stand-in on 127.0.0.1:<port>: the ORB, the component's
 * session context, then the platform's orders on ExampleComponent (as a CCM container gives them)
 * and on ExampleProcess (as the CDMW process layer gives them).
 *
 * Run: TECHSUP_CORE=config java -cp ... examples.component.ExampleHost <port>
 */
public final class ExampleHost
{
    private ExampleHost()
    {
    }

    /**
     * The host ORB, with ManagedProcessContext and ClockService as initial references and an active
     * RootPOA. The same properties are set as system properties, where TSCClock's own ORB reads them.
     */
    public static ORB orb(final int p_port) throws Exception
    {
        final Properties l_props = new Properties();
        l_props.setProperty("OAIAddr", "127.0.0.1");
        for (final String l_key : new String[] { "ManagedProcessContext", "ClockService" }) {
            l_props.setProperty("ORBInitRef." + l_key, "corbaloc::127.0.0.1:" + p_port + "/" + l_key);
        }
        System.getProperties().putAll(l_props);
        final ORB l_orb = ORB.init(new String[0], l_props);
        POAHelper.narrow(l_orb.resolve_initial_references("RootPOA")).the_POAManager().activate();
        return l_orb;
    }

    /**
     * The session context a container gives its component (a local object: the IDL compiler's base
     * of local SessionContext objects): services are resolved at the platform.
     */
    public static final class HostSessionContext extends _SessionContextLocalBase
    {
        private final ORB m_orb;
        private final int m_port;

        public HostSessionContext(final ORB p_orb, final int p_port)
        {
            m_orb = p_orb;
            m_port = p_port;
        }

        @Override
        public org.omg.CORBA.Object resolve_service_reference(final String p_serviceId)
        {
            return m_orb.string_to_object("corbaloc::127.0.0.1:" + m_port + "/" + p_serviceId);
        }

        /** The component's managed element at the platform, as an object of the host ORB. */
        @Override
        public org.omg.CORBA.Object get_CCM_object()
        {
            return ManagedElementContextHelper.narrow(resolve_service_reference("ManagedComponentContext"))
                .the_managed_element();
        }
    }

    public static void main(final String[] p_args) throws Exception
    {
        final int l_port = Integer.parseInt(p_args[0]);
        final ORB l_orb = orb(l_port);

        final ExampleComponent l_component = new ExampleComponent(new HostSessionContext(l_orb, l_port));
        l_component.cdmw_initialise_component(RestartWarmth.HOT_RESTART, RedundancyEltState.REDSTATE_PRIMARY);
        l_component.cdmw_start_component();
        l_component.cdmw_switch_to_primary();
        l_component.ccm_passivate();

        final ExampleProcess l_process = new ExampleProcess(l_orb);
        l_process.onInitialise();
        l_process.onRun();
        l_process.onStop();

        System.out.println("ExampleComponent received: " + l_component.links().received());
        System.out.println("ExampleProcess received: " + l_process.links().received());
        l_orb.shutdown(true);
    }
}
