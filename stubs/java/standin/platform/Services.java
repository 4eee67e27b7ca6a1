// Stand-in for the platform-management service of the CDMW middleware: the services around the
// managed elements (naming service, trace collector and producers, clock catalog with clocks and
// executors, local daemon, process and component contexts). Written from the project's callers.
package standin.platform;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CosClockService.PeriodicExecution.Controller;
import org.omg.CosClockService.PeriodicExecution.ControllerPOATie;
import org.omg.CosClockService.PeriodicExecution.ControlledExecutorOperations;
import org.omg.CosClockService.PeriodicExecution.Periodic;
import org.omg.CosNaming.BindingIteratorHolder;
import org.omg.CosNaming.BindingListHolder;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextExtPOA;
import org.omg.CosNaming.NamingContextPackage.InvalidName;
import org.omg.CosNaming.NamingContextPackage.NotFound;
import org.omg.CosNaming.NamingContextPackage.NotFoundReason;

import Cdmw.clock.ControlledClockExOperations;
import cdmw.clock.ControlledExecutorImpl;
import cdmw.commonsvcs.naming.InvalidNameException;
import cdmw.commonsvcs.naming.NamingInterface;
import eu.cardamom.CdmwPlatformMngt.DaemonPOA;
import eu.cardamom.CdmwPlatformMngt.InvalidCorbaloc;
import eu.cardamom.CdmwPlatformMngt.ManagedElement;
import eu.cardamom.CdmwPlatformMngt.ManagedElementContexts.ProcessContextPOA;
import eu.cardamom.CdmwTrace.CollectorPOA;
import eu.cardamom.CdmwTrace.FormattedMessage;
import eu.cardamom.CdmwTrace.MessagesHeader;
import eu.cardamom.CdmwTrace.TraceFilter;
import eu.cardamom.CdmwTrace.TraceProducer;
import eu.cardamom.CdmwTrace.TraceProducerPOA;

final class Services
{
    private Services()
    {
    }

    /** A flat naming service: each full name ("a/b/c", "id.kind" parts) maps to one object. */
    static final class Naming extends NamingContextExtPOA
    {
        final Map<String, org.omg.CORBA.Object> m_bindings = new LinkedHashMap<>();

        static String key(final NameComponent[] p_name)
        {
            final StringBuilder l_key = new StringBuilder();
            for (final NameComponent l_part : p_name) {
                if (l_key.length() > 0) {
                    l_key.append('/');
                }
                l_key.append(l_part.id);
                if ((l_part.kind != null) && !l_part.kind.isEmpty()) {
                    l_key.append('.').append(l_part.kind);
                }
            }
            return l_key.toString();
        }

        @Override
        public synchronized org.omg.CORBA.Object resolve(final NameComponent[] p_name) throws NotFound
        {
            final org.omg.CORBA.Object l_object = m_bindings.get(key(p_name));
            if (l_object == null) {
                // Because the map is flat, any missing name is reported as missing_node, with the
                // whole name given as the rest; a CosNaming context reports only the unresolved
                // remainder.
                throw new NotFound(NotFoundReason.missing_node, p_name);
            }
            return l_object;
        }

        @Override
        public org.omg.CORBA.Object resolve_str(final String p_name) throws NotFound, InvalidName
        {
            return resolve(to_name(p_name));
        }

        @Override
        public NameComponent[] to_name(final String p_name) throws InvalidName
        {
            try {
                return NamingInterface.toName(p_name);
            } catch (final InvalidNameException l_exc) {
                throw new InvalidName();
            }
        }

        /**
         * to_string, bind, rebind, to_url, the context operations, unbind, destroy and list all
         * throw NO_IMPLEMENT in this stub, whereas a CosNaming context performs them; bindings
         * reach this context only through m_bindings.
         */
        @Override
        public String to_string(final NameComponent[] p_name)
        {
            throw new NO_IMPLEMENT();
        }

        @Override
        public void bind(final NameComponent[] p_name, final org.omg.CORBA.Object p_object)
        {
            throw new NO_IMPLEMENT();
        }

        @Override
        public void rebind(final NameComponent[] p_name, final org.omg.CORBA.Object p_object)
        {
            throw new NO_IMPLEMENT();
        }

        @Override
        public String to_url(final String p_address, final String p_name)
        {
            throw new NO_IMPLEMENT();
        }

        @Override
        public void bind_context(final NameComponent[] p_name, final NamingContext p_context)
        {
            throw new NO_IMPLEMENT();
        }

        @Override
        public void rebind_context(final NameComponent[] p_name, final NamingContext p_context)
        {
            throw new NO_IMPLEMENT();
        }

        @Override
        public void unbind(final NameComponent[] p_name)
        {
            throw new NO_IMPLEMENT();
        }

        @Override
        public NamingContext new_context()
        {
            throw new NO_IMPLEMENT();
        }

        @Override
        public NamingContext bind_new_context(final NameComponent[] p_name)
        {
            throw new NO_IMPLEMENT();
        }

        @Override
        public void destroy()
        {
            throw new NO_IMPLEMENT();
        }

        @Override
        public void list(final int p_howMany, final BindingListHolder p_list, final BindingIteratorHolder p_rest)
        {
            throw new NO_IMPLEMENT();
        }
    }

    /**
     * The LocalCollector of a host: trace filters per (component, domain). The wildcard "*" is kept as
     * an empty name, which is how CdmwMDWAccessor recognises the "*,*" filter.
     */
    static final class Collector extends CollectorPOA
    {
        private final List<TraceFilter> m_filters = new ArrayList<>();

        Collector(final long p_initialMask)
        {
            m_filters.add(new TraceFilter("", "", p_initialMask));
        }

        private TraceFilter filter(final String p_componentName, final String p_domain)
        {
            final String l_component = "*".equals(p_componentName) ? "" : p_componentName;
            final String l_domain = "*".equals(p_domain) ? "" : p_domain;
            for (final TraceFilter l_filter : m_filters) {
                if (l_filter.the_component_name.equals(l_component) && l_filter.the_domain.equals(l_domain)) {
                    return l_filter;
                }
            }
            final TraceFilter l_filter = new TraceFilter(l_component, l_domain, 0L);
            m_filters.add(l_filter);
            return l_filter;
        }

        @Override
        public synchronized void activate_level(final String p_componentName, final String p_domain,
            final long p_value)
        {
            filter(p_componentName, p_domain).the_value |= p_value;
        }

        @Override
        public synchronized void deactivate_level(final String p_componentName, final String p_domain,
            final long p_value)
        {
            filter(p_componentName, p_domain).the_value &= ~p_value;
        }

        @Override
        public synchronized TraceFilter[] get_trace_filters()
        {
            return m_filters.stream().map(l_filter -> new TraceFilter(l_filter.the_component_name,
                l_filter.the_domain, l_filter.the_value)).toArray(TraceFilter[]::new);
        }

        @Override
        public void put_formatted_messages(final MessagesHeader p_header, final FormattedMessage[] p_messages)
        {
            // The host collector of the stand-in keeps no messages.
        }

        @Override
        public void update(final TraceProducer p_producer)
        {
            // Nothing to refresh: the filters live here.
        }
    }

    /** The trace producer of a process: only looked up, never called. */
    static final class Producer extends TraceProducerPOA
    {
    }

    /**
     * A clock reading the system time (TimeT, 100 ns since 1582-10-15), usable as a controlled clock
     * (Cdmw::clock::ControlledClockEx) or as a controlled executor whose controllers are those of the
     * local cdmw.clock.ControlledExecutorImpl, served over CORBA.
     */
    static final class Clock implements ControlledExecutorOperations, ControlledClockExOperations
    {
        private final org.omg.CORBA.ORB m_orb;
        private final ControlledExecutorImpl m_local = new ControlledExecutorImpl();
        private final List<Controller> m_controllers = new ArrayList<>();

        Clock(final org.omg.CORBA.ORB p_orb)
        {
            m_orb = p_orb;
        }

        @Override
        public long current_time()
        {
            return cdmw.clock.Util.compute_current_time();
        }

        @Override
        public synchronized Controller enable_periodic_execution(final Periodic p_on)
        {
            final Controller l_controller = m_local.enable_periodic_execution(p_on);
            m_controllers.add(l_controller);
            return new ControllerPOATie(l_controller)._this(m_orb);
        }

        /** Terminates every controller handed out, when the stand-in stops. */
        synchronized void terminate()
        {
            m_controllers.forEach(Controller::terminate);
        }
    }

    /** The local daemon: resolves corbalocs, those naming a host of the system on the stand-in itself. */
    static final class Daemon extends DaemonPOA
    {
        private final PlatformStandIn m_platform;

        Daemon(final PlatformStandIn p_platform)
        {
            m_platform = p_platform;
        }

        @Override
        public org.omg.CORBA.Object resolve_corbaloc(final String p_corbaloc) throws InvalidCorbaloc
        {
            final java.util.regex.Matcher l_matcher =
                java.util.regex.Pattern.compile("corbaloc::([^:/]+)(:[^/]*)?/(.+)").matcher(p_corbaloc);
            if (!l_matcher.matches()) {
                throw new InvalidCorbaloc();
            }
            String l_corbaloc = p_corbaloc;
            if (m_platform.isHost(l_matcher.group(1))) {
                l_corbaloc = m_platform.corbaloc(l_matcher.group(3));
            }
            try {
                return m_platform.getOrb().string_to_object(l_corbaloc);
            } catch (final org.omg.CORBA.BAD_PARAM l_exc) {
                throw new InvalidCorbaloc();
            }
        }
    }

    /** ManagedProcessContext / ManagedComponentContext: the platform view of one process or component. */
    static final class Context extends ProcessContextPOA
    {
        private final PlatformStandIn m_platform;
        private final Element m_element;

        Context(final PlatformStandIn p_platform, final Element p_element)
        {
            m_platform = p_platform;
            m_element = p_element;
        }

        @Override
        public eu.cardamom.CdmwPlatformMngt.External.System the_system()
        {
            return (eu.cardamom.CdmwPlatformMngt.External.System) m_platform.systemElement().m_ref;
        }

        @Override
        public eu.cardamom.CdmwPlatformMngt.External.Host the_host()
        {
            return (eu.cardamom.CdmwPlatformMngt.External.Host) m_element.process().m_host.m_ref;
        }

        @Override
        public eu.cardamom.CdmwPlatformMngt.External.Application the_application()
        {
            return (eu.cardamom.CdmwPlatformMngt.External.Application) m_element.application().m_ref;
        }

        @Override
        public eu.cardamom.CdmwPlatformMngt.External.Process the_process()
        {
            return (eu.cardamom.CdmwPlatformMngt.External.Process) m_element.process().m_ref;
        }

        @Override
        public ManagedElement the_managed_element()
        {
            return (ManagedElement) m_element.m_ref;
        }

        @Override
        public void exit(final int p_code)
        {
            m_platform.changeStatus(m_element.process(), "PROCESS_ENDED", "exit code " + p_code);
        }
    }
}
