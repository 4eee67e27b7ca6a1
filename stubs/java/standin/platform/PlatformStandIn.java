// Stand-in for the platform-management service of the CDMW middleware (supervision System, local
// daemon, naming service with trace collectors and producers, clock catalog, process and component
// contexts), serving on 127.0.0.1 an in-memory system read from a description file. Written from the
// project's callers.
//
// Start: java standin.platform.PlatformStandIn <port> [descriptionFile]   (default config/SystemDescription.txt)
// or, in a test: PlatformStandIn.start(port, path) ... stop().
// corbaloc keys on the port: CdmwPlatformMngtSupervision (External::System), CdmwPlatformMngtDaemon,
// NameService, ClockService, ManagedProcessContext, ManagedComponentContext.
//
// Commands, one per line on the standard input (the description file accepts them too):
//   status <elementPath> <STATUS> [info...]   set a status: an enum label (PROCESS_FAILED_DEATH, HOST_UNREACHABLE,
//                                             APPLICATION_STOPPED, COMPONENT_FAILED_ERROR, GROUP_DEGRADED_REDUNDANCY,
//                                             or without the prefix: FAILED_DEATH) or, for an entity, any text (OK, FAILED)
//   property <elementPath> <name> <type> <value...>   set (or add) a property. A PRE_DEFINED attribute X is the
//                                             property "Cdmw.X" (the prefix may be left out if it exists), a USER_DEFINED
//                                             attribute X the property "X". Types: string short long ulong boolean
//                                             warmth (COLD_RESTART|HOT_RESTART) redstate (REDSTATE_PRIMARY...)
//                                             restartinfo (USE_COUNTER,<max>,<current>)
//   trace <processPath> <levelMask> <count> <text...>   send <count> trace messages to the diagnostic collector's
//                                             MIOP group (see "collector" in the description)
//   list                                      print every element path with its status
//   quit                                      stop the stand-in
// Every change of status or property is pushed as the matching Event to the observers, on one dispatcher thread.
// Read-back (tests): getStatus, getProperty, getOperations (the life-cycle operations called, in order),
// getCollectorFilters (the trace filters of a host's LocalCollector).
package standin.platform;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CosClockService.ClockCatalogPOATie;
import org.omg.CosClockService.ClockCatalogPackage.ClockEntry;
import org.omg.CosClockService.PeriodicExecution.ControlledExecutorPOATie;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

import Cdmw.clock.ControlledClockExPOATie;
import cdmw.clock.ClockCatalogImpl;
import eu.cardamom.CdmwLogging.Timeval;
import eu.cardamom.CdmwPlatformMngt.ApplicationSnapshot;
import eu.cardamom.CdmwPlatformMngt.ApplicationStatusChangeImpl;
import eu.cardamom.CdmwPlatformMngt.ComponentStatusChangeImpl;
import eu.cardamom.CdmwPlatformMngt.EntityStatusChangeImpl;
import eu.cardamom.CdmwPlatformMngt.HostStatusChangeImpl;
import eu.cardamom.CdmwPlatformMngt.ProcessStatusChangeImpl;
import eu.cardamom.CdmwPlatformMngt.PropertyChangeImpl;
import eu.cardamom.CdmwPlatformMngt.RedundancyGroupStatusChangeImpl;
import eu.cardamom.CdmwPlatformMngt.SystemStatusChangeImpl;
import eu.cardamom.CdmwPlatformMngt.ApplicationStatus;
import eu.cardamom.CdmwPlatformMngt.AutoRestartControl;
import eu.cardamom.CdmwPlatformMngt.AutoRestartControlHelper;
import eu.cardamom.CdmwPlatformMngt.AutoRestartInfo;
import eu.cardamom.CdmwPlatformMngt.AutoRestartInfoHelper;
import eu.cardamom.CdmwPlatformMngt.CcmComponentPOATie;
import eu.cardamom.CdmwPlatformMngt.ComponentSnapshot;
import eu.cardamom.CdmwPlatformMngt.ComponentStatus;
import eu.cardamom.CdmwPlatformMngt.ElementType;
import eu.cardamom.CdmwPlatformMngt.ElementTypeHelper;
import eu.cardamom.CdmwPlatformMngt.EntityPOATie;
import eu.cardamom.CdmwPlatformMngt.EntitySnapshot;
import eu.cardamom.CdmwPlatformMngt.Event;
import eu.cardamom.CdmwPlatformMngt.EventKind;
import eu.cardamom.CdmwPlatformMngt.FTGroupPOATie;
import eu.cardamom.CdmwPlatformMngt.FTGroupSnapshot;
import eu.cardamom.CdmwPlatformMngt.HostSnapshot;
import eu.cardamom.CdmwPlatformMngt.HostStatus;
import eu.cardamom.CdmwPlatformMngt.LBGroupSnapshot;
import eu.cardamom.CdmwPlatformMngt.Owner;
import eu.cardamom.CdmwPlatformMngt.ProcessSnapshot;
import eu.cardamom.CdmwPlatformMngt.ProcessStatus;
import eu.cardamom.CdmwPlatformMngt.ProcessType;
import eu.cardamom.CdmwPlatformMngt.ProcessTypeHelper;
import eu.cardamom.CdmwPlatformMngt.PropertyInfo;
import eu.cardamom.CdmwPlatformMngt.PropertySnapshot;
import eu.cardamom.CdmwPlatformMngt.RedundancyEltStateHelper;
import eu.cardamom.CdmwPlatformMngt.RequestStatus;
import eu.cardamom.CdmwPlatformMngt.RestartWarmth;
import eu.cardamom.CdmwPlatformMngt.RestartWarmthHelper;
import eu.cardamom.CdmwPlatformMngt.SupervisionObserver;
import eu.cardamom.CdmwPlatformMngt.SystemSnapshot;
import eu.cardamom.CdmwPlatformMngt.SystemStatus;
import eu.cardamom.CdmwPlatformMngt.TechnicalStatus;
import eu.cardamom.CdmwTrace.Collector;
import eu.cardamom.CdmwTrace.CollectorHelper;
import eu.cardamom.CdmwTrace.FormattedMessage;
import eu.cardamom.CdmwTrace.MessageHeader;
import eu.cardamom.CdmwTrace.MessagesHeader;
import eu.cardamom.CdmwTrace.TraceFilter;
import eu.cardamom.CdmwTrace.TraceLevel;

public final class PlatformStandIn
{
    static final String RELEVANT_INDICATOR = "Cdmw.RelevantIndicator";
    private static final String PRE_DEFINED_PREFIX = "Cdmw.";

    private final int m_port;
    private final ORB m_orb;
    private final POA m_poa;
    private final Map<String, Element> m_elements = new LinkedHashMap<>();
    /** The default properties of each element kind (ElementType value): name to {type, value text}. */
    private final Map<Integer, Map<String, String[]>> m_defaults = new HashMap<>();
    private final Map<String, SupervisionObserver> m_globalObservers = new LinkedHashMap<>();
    private final Map<String, Element.Watch> m_globalWatches = new LinkedHashMap<>();
    private final ExecutorService m_dispatcher = Executors.newSingleThreadExecutor(p_run -> daemon(p_run, "dispatcher"));
    private final Services.Naming m_naming = new Services.Naming();
    private final Services.Clock m_clock;
    private Element m_system;
    private String m_collectorAddress = "";
    private String m_processContextPath;
    private String m_componentContextPath;
    /** The life-cycle operations called on the elements, in call order: "<path> <operation>". */
    private final List<String> m_operations = new ArrayList<>();

    private static Thread daemon(final Runnable p_run, final String p_name)
    {
        final Thread l_thread = new Thread(p_run, "PlatformStandIn-" + p_name);
        l_thread.setDaemon(true);
        return l_thread;
    }

    private PlatformStandIn(final int p_port)
    {
        m_port = p_port;
        final Properties l_props = new Properties();
        l_props.setProperty("OAIAddr", "127.0.0.1");
        l_props.setProperty("OAPort", Integer.toString(p_port));
        // MIOP on the client side, to send traces to the collector group.
        l_props.setProperty("jacorb.transport.factories",
            "org.jacorb.orb.iiop.IIOPFactories,org.jacorb.orb.miop.MIOPFactories");
        l_props.setProperty("jacorb.transport.client.selector", "org.jacorb.orb.miop.MIOPProfileSelector");
        m_orb = ORB.init(new String[0], l_props);
        m_clock = new Services.Clock(m_orb);
        try {
            m_poa = POAHelper.narrow(m_orb.resolve_initial_references("RootPOA"));
            m_poa.the_POAManager().activate();
        } catch (final org.omg.CORBA.UserException l_exc) {
            throw new IllegalStateException("RootPOA unavailable", l_exc);
        }
    }

    /** Starts a stand-in serving the system of the description on 127.0.0.1:p_port. */
    public static PlatformStandIn start(final int p_port, final Path p_description) throws IOException
    {
        final PlatformStandIn l_platform = new PlatformStandIn(p_port);
        try {
            int l_lineNr = 0;
            for (final String l_line : Files.readAllLines(p_description, StandardCharsets.UTF_8)) {
                ++l_lineNr;
                try {
                    l_platform.command(l_line);
                } catch (final RuntimeException l_exc) {
                    throw new IllegalArgumentException(p_description + ":" + l_lineNr + ": " + l_exc.getMessage(), l_exc);
                }
            }
            l_platform.publish();
        } catch (final IOException | RuntimeException l_exc) {
            l_platform.stop();
            throw l_exc;
        }
        return l_platform;
    }

    public void stop()
    {
        m_dispatcher.shutdownNow();
        m_clock.terminate();
        m_orb.shutdown(true);
    }

    public ORB getOrb()
    {
        return m_orb;
    }

    /** "corbaloc::127.0.0.1:<port>/<key>". */
    public String corbaloc(final String p_key)
    {
        return "corbaloc::127.0.0.1:" + m_port + "/" + p_key;
    }

    public static void main(final String[] p_args) throws IOException
    {
        if (p_args.length < 1) {
            System.err.println("usage: PlatformStandIn <port> [descriptionFile]");
            System.exit(2);
        }
        final Path l_description = Paths.get((p_args.length > 1) ? p_args[1] : "config/SystemDescription.txt");
        final PlatformStandIn l_platform = start(Integer.parseInt(p_args[0]), l_description);
        System.out.println("PlatformStandIn ready: " + l_platform.corbaloc("CdmwPlatformMngtSupervision"));
        final BufferedReader l_in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String l_line;
        while ((l_line = l_in.readLine()) != null) {
            if ("quit".equals(l_line.trim())) {
                l_platform.stop();
                System.exit(0);
            }
            try {
                final String l_answer = l_platform.command(l_line);
                if (!l_answer.isEmpty()) {
                    System.out.println(l_answer);
                }
            } catch (final RuntimeException l_exc) {
                System.out.println("error: " + l_exc.getMessage());
            }
        }
        // Without a standard input, serve until killed.
        l_platform.m_orb.run();
    }

    // ---------------------------------------------------------------- commands and description

    /** Runs one command or description line; returns the text to print ("" when nothing to say). */
    public String command(final String p_line)
    {
        final String l_line = p_line.trim();
        if (l_line.isEmpty() || l_line.startsWith("#")) {
            return "";
        }
        final String[] l_words = l_line.split("\\s+");
        switch (l_words[0]) {
        case "default":
            m_defaults.computeIfAbsent(label(ElementTypeHelper.type(), word(l_words, 1) + "_TYPE"),
                l_kind -> new LinkedHashMap<>())
                .put(word(l_words, 2), new String[] { word(l_words, 3), rest(l_line, 4) });
            return "";
        case "system":
            m_system = add(ElementType._SYSTEM_TYPE, word(l_words, 1), word(l_words, 1) + ".sys", null);
            return "";
        case "host":
            defineHost(word(l_words, 1), (l_words.length > 2) ? Long.decode(l_words[2]) : 0L);
            return "";
        case "application":
            add(ElementType._APPLICATION_TYPE, word(l_words, 1), m_system.m_path + "/" + word(l_words, 1) + ".appl",
                m_system);
            return "";
        case "process":
            defineProcess(word(l_words, 1), word(l_words, 2), word(l_words, 3),
                (l_words.length > 4) ? l_words[4] : "MANAGED");
            return "";
        case "component":
            final Element l_process = need(element(ElementType._APPLICATION_TYPE, word(l_words, 1))
                .child(ElementType._PROCESS_TYPE, word(l_words, 2)), l_words[2]);
            add(ElementType._COMPONENT_TYPE, word(l_words, 3), l_process.m_path + "/" + l_words[3] + ".comp",
                l_process);
            return "";
        case "ftgroup":
            defineGroup(l_words);
            return "";
        case "entity":
            final Element l_owner = need(find(word(l_words, 1)), l_words[1]);
            final Element l_entity = add(ElementType._ENTITY_TYPE, word(l_words, 2),
                l_owner.m_path + "/" + l_words[2] + ".ent", l_owner);
            l_entity.m_entityStatus = (l_words.length > 3) ? l_words[3] : "OK";
            return "";
        case "context":
            if ("process".equals(word(l_words, 1))) {
                m_processContextPath = word(l_words, 2);
            } else {
                m_componentContextPath = word(l_words, 2);
            }
            return "";
        case "collector":
            m_collectorAddress = word(l_words, 1);
            return "";
        case "status":
            setStatus(word(l_words, 1), word(l_words, 2), rest(l_line, 3));
            return "";
        case "property":
            setProperty(word(l_words, 1), word(l_words, 2), word(l_words, 3), rest(l_line, 4));
            return "";
        case "trace":
            sendTraces(word(l_words, 1), Long.decode(word(l_words, 2)), Integer.parseInt(word(l_words, 3)),
                rest(l_line, 4));
            return "";
        case "list":
            return list();
        default:
            throw new IllegalArgumentException("unknown command " + l_words[0]);
        }
    }

    private static String word(final String[] p_words, final int p_index)
    {
        if (p_index >= p_words.length) {
            throw new IllegalArgumentException("missing argument " + p_index + " of " + p_words[0]);
        }
        return p_words[p_index];
    }

    /** The text of the line after its first p_count words. */
    private static String rest(final String p_line, final int p_count)
    {
        final String[] l_parts = p_line.split("\\s+", p_count + 1);
        return (l_parts.length > p_count) ? l_parts[p_count] : "";
    }

    private static Element need(final Element p_element, final String p_what)
    {
        if (p_element == null) {
            throw new IllegalArgumentException("unknown element " + p_what);
        }
        return p_element;
    }

    private Element element(final int p_kind, final String p_name)
    {
        return need(m_system.child(p_kind, p_name), p_name);
    }

    private void defineHost(final String p_name, final long p_collectorMask)
    {
        final Element l_host = add(ElementType._HOST_TYPE, p_name, m_system.m_path + "/" + p_name + ".host", m_system);
        add(ElementType._ENTITY_TYPE, "CdmwHostSynchronization", l_host.m_path + "/CdmwHostSynchronization.ent",
            l_host);
        m_naming.m_bindings.put("AdminRootContext/" + p_name + "/SERVICES/TRACE/COLLECTORS/LocalCollector",
            new Services.Collector(p_collectorMask)._this(m_orb));
    }

    private void defineProcess(final String p_application, final String p_host, final String p_name,
        final String p_type)
    {
        final Element l_application = element(ElementType._APPLICATION_TYPE, p_application);
        final Element l_host = element(ElementType._HOST_TYPE, p_host);
        final int l_type = label(ProcessTypeHelper.type(), p_type);
        final Element l_process = new Element(ElementType._PROCESS_TYPE, p_name,
            l_application.m_path + "/" + p_host + ".host/" + p_name + ".proc", l_application);
        l_process.m_host = l_host;
        // The type must be known before the default attributes are added.
        l_process.m_processType = l_type;
        register(l_process, l_application);
        l_host.m_members.add(l_process);
        m_naming.m_bindings.put(p_host + "/" + p_application + "/" + p_name + "/TRACE/TraceProducer",
            new Services.Producer()._this(m_orb));
    }

    private void defineGroup(final String[] p_words)
    {
        final Element l_application = element(ElementType._APPLICATION_TYPE, word(p_words, 1));
        final Element l_group = add(ElementType._GROUP_TYPE, word(p_words, 2),
            l_application.m_path + "/" + p_words[2] + ".grp", l_application);
        for (int l_i = 3; l_i < p_words.length; ++l_i) {
            final String[] l_names = p_words[l_i].split("/");
            final Element l_process = need(l_application.child(ElementType._PROCESS_TYPE, l_names[0]), l_names[0]);
            l_group.m_members.add(need(l_process.child(ElementType._COMPONENT_TYPE, l_names[1]), p_words[l_i]));
        }
    }

    /** Creates an element, gives it its default status and properties, and activates its servant. */
    private Element add(final int p_kind, final String p_name, final String p_path, final Element p_parent)
    {
        final Element l_element = new Element(p_kind, p_name, p_path, p_parent);
        register(l_element, p_parent);
        return l_element;
    }

    private void register(final Element p_element, final Element p_parent)
    {
        if (m_elements.containsKey(p_element.m_path)) {
            throw new IllegalArgumentException("duplicate element " + p_element.m_path);
        }
        m_defaults.getOrDefault(p_element.m_kind, Map.of()).forEach((l_name, l_value) -> {
            // The one rule kept in code: UNMANAGED processes have no trace filters.
            if (!"Cdmw.TraceFilters".equals(l_name)
                || (p_element.m_processType != ProcessType._PROCESS_TYPE_UNMANAGED)) {
                p_element.m_properties.put(l_name, value(l_value[0], l_value[1]));
            }
        });
        // Every element begins in a running status with no start order and no first status event:
        // system started, host started, application running, process running, component
        // initialised, group fully redundant, and an entity its text status ("OK" unless the
        // description gives one). A served system is therefore already up at the first request.
        switch (p_element.m_kind) {
        case ElementType._SYSTEM_TYPE:
            p_element.m_status = SystemStatus._SYSTEM_STARTED;
            p_element.m_ref = new eu.cardamom.CdmwPlatformMngt.External.SystemPOATie(
                new Servants.SystemOps(this, p_element))._this(m_orb);
            break;
        case ElementType._HOST_TYPE:
            p_element.m_status = HostStatus._HOST_STARTED;
            p_element.m_ref = new eu.cardamom.CdmwPlatformMngt.External.HostPOATie(
                new Servants.HostOps(this, p_element))._this(m_orb);
            break;
        case ElementType._APPLICATION_TYPE:
            p_element.m_status = ApplicationStatus._APPLICATION_RUNNING;
            p_element.m_ref = new eu.cardamom.CdmwPlatformMngt.External.ApplicationPOATie(
                new Servants.ApplicationOps(this, p_element))._this(m_orb);
            break;
        case ElementType._PROCESS_TYPE:
            p_element.m_status = ProcessStatus._PROCESS_RUNNING;
            p_element.m_ref = new eu.cardamom.CdmwPlatformMngt.External.ProcessPOATie(
                new Servants.ProcessOps(this, p_element))._this(m_orb);
            break;
        case ElementType._COMPONENT_TYPE:
            p_element.m_status = ComponentStatus._COMPONENT_INITIALISED;
            p_element.m_ref = new CcmComponentPOATie(new Servants.ComponentOps(this, p_element))._this(m_orb);
            break;
        case ElementType._ENTITY_TYPE:
            p_element.m_ref = new EntityPOATie(new Servants.EntityOps(this, p_element))._this(m_orb);
            break;
        default:
            p_element.m_status = TechnicalStatus._GROUP_FULLY_REDUNDANT;
            p_element.m_ref = new FTGroupPOATie(new Servants.GroupOps(this, p_element))._this(m_orb);
            break;
        }
        m_elements.put(p_element.m_path, p_element);
    }

    /** Registers the corbaloc keys and the clock catalog, once the description is read. */
    private void publish()
    {
        final org.jacorb.orb.ORB l_orb = (org.jacorb.orb.ORB) m_orb;
        if (m_system == null) {
            throw new IllegalArgumentException("no system in the description");
        }
        l_orb.addObjectKey("CdmwPlatformMngtSupervision", m_system.m_ref);
        l_orb.addObjectKey("CdmwPlatformMngtDaemon", new Services.Daemon(this)._this(m_orb));
        l_orb.addObjectKey("NameService", m_naming._this(m_orb));

        final ClockCatalogImpl l_catalog = new ClockCatalogImpl();
        l_catalog.register(new ClockEntry(new ControlledExecutorPOATie(m_clock)._this(m_orb), "LocalExecutor"));
        l_catalog.register(new ClockEntry(new ControlledClockExPOATie(m_clock)._this(m_orb), "FederatedControlledClock"));
        l_catalog.register(new ClockEntry(new ControlledExecutorPOATie(m_clock)._this(m_orb),
            "FederatedControlledExecutor"));
        l_orb.addObjectKey("ClockService", new ClockCatalogPOATie(l_catalog)._this(m_orb));

        final Element l_process = (m_processContextPath != null) ? need(find(m_processContextPath), m_processContextPath)
            : first(ElementType._PROCESS_TYPE);
        if (l_process != null) {
            // A client resolving ManagedProcessContext gets the context of this one process,
            // whatever process the client runs in. That process is the one named by "context
            // process", or else the first process registered; the component context below is
            // chosen the same way.
            l_orb.addObjectKey("ManagedProcessContext", new Services.Context(this, l_process)._this(m_orb));
        }
        final Element l_component = (m_componentContextPath != null)
            ? need(find(m_componentContextPath), m_componentContextPath) : first(ElementType._COMPONENT_TYPE);
        if (l_component != null) {
            l_orb.addObjectKey("ManagedComponentContext", new Services.Context(this, l_component)._this(m_orb));
        }
    }

    private Element first(final int p_kind)
    {
        return m_elements.values().stream().filter(l_element -> l_element.m_kind == p_kind).findFirst().orElse(null);
    }

    private String list()
    {
        final StringBuilder l_text = new StringBuilder();
        synchronized (this) {
            m_elements.values().forEach(l_element -> l_text.append(l_element.m_path).append(' ')
                .append(l_element.statusText()).append(' ').append(l_element.m_properties.keySet()).append('\n'));
        }
        return l_text.toString().trim();
    }

    // ---------------------------------------------------------------- values

    /** The index of an enum label in an enum TypeCode; the label may leave out its prefix ("RUNNING"). */
    static int label(final TypeCode p_enum, final String p_label)
    {
        try {
            for (int l_pass = 0; l_pass < 2; ++l_pass) {
                for (int l_i = 0; l_i < p_enum.member_count(); ++l_i) {
                    final String l_name = p_enum.member_name(l_i);
                    if (l_name.equalsIgnoreCase(p_label)
                        || ((l_pass == 1) && l_name.toUpperCase().endsWith("_" + p_label.toUpperCase()))) {
                        return l_i;
                    }
                }
            }
            throw new IllegalArgumentException("unknown value " + p_label + " of " + p_enum.name());
        } catch (final org.omg.CORBA.TypeCodePackage.BadKind | org.omg.CORBA.TypeCodePackage.Bounds l_exc) {
            throw new IllegalArgumentException(p_label, l_exc);
        }
    }

    /** A property value from its type name and text (see the command list at the top). */
    public Any value(final String p_type, final String p_text)
    {
        final Any l_any = m_orb.create_any();
        final String l_text = p_text.trim();
        switch (p_type) {
        case "string":
            l_any.insert_string(p_text);
            break;
        case "short":
            l_any.insert_short(Short.parseShort(l_text));
            break;
        case "long":
            l_any.insert_long(Integer.parseInt(l_text));
            break;
        case "ulong":
            l_any.insert_ulong((int) Long.parseLong(l_text));
            break;
        case "boolean":
            l_any.insert_boolean(Boolean.parseBoolean(l_text));
            break;
        case "warmth":
            RestartWarmthHelper.insert(l_any, RestartWarmth.from_int(label(RestartWarmthHelper.type(), l_text)));
            break;
        case "redstate":
            RedundancyEltStateHelper.insert(l_any, eu.cardamom.CdmwPlatformMngt.RedundancyEltState
                .from_int(label(RedundancyEltStateHelper.type(), l_text)));
            break;
        case "restartinfo":
            final String[] l_fields = l_text.split("\\s*,\\s*");
            AutoRestartInfoHelper.insert(l_any, new AutoRestartInfo(
                AutoRestartControl.from_int(label(AutoRestartControlHelper.type(), l_fields[0])),
                Integer.parseInt(l_fields[1]), (l_fields.length > 2) ? Integer.parseInt(l_fields[2]) : 0));
            break;
        default:
            throw new IllegalArgumentException("unknown type " + p_type);
        }
        return l_any;
    }

    static String propertyName(final String p_attributeName, final Owner p_owner)
    {
        return (p_owner.value() == Owner._PRE_DEFINED) ? PRE_DEFINED_PREFIX + p_attributeName : p_attributeName;
    }

    private static boolean same(final Any p_old, final Any p_new)
    {
        try {
            return p_old.type().equal(p_new.type()) && p_old.equal(p_new);
        } catch (final RuntimeException l_exc) {
            return false;
        }
    }

    // ---------------------------------------------------------------- model access and changes

    synchronized Element find(final String p_path)
    {
        return m_elements.get(p_path);
    }

    Element systemElement()
    {
        return m_system;
    }

    synchronized boolean isHost(final String p_name)
    {
        return m_system.child(ElementType._HOST_TYPE, p_name) != null;
    }

    /** Sets the status of an element (see "status" above) and pushes the status event if it changed. */
    public void setStatus(final String p_path, final String p_status, final String p_info)
    {
        changeStatus(need(find(p_path), p_path), p_status, p_info);
    }

    /** Sets (or adds) a property of an element and pushes a PropertyChange if its value changed. */
    public synchronized void setProperty(final String p_path, final String p_name, final Any p_value)
    {
        final Element l_element = need(find(p_path), p_path);
        String l_name = p_name;
        if (!l_element.m_properties.containsKey(l_name)
            && l_element.m_properties.containsKey(PRE_DEFINED_PREFIX + l_name)) {
            l_name = PRE_DEFINED_PREFIX + l_name;
        }
        changeProperty(l_element, l_name, p_value);
    }

    public void setProperty(final String p_path, final String p_name, final String p_type, final String p_text)
    {
        setProperty(p_path, p_name, value(p_type, p_text));
    }

    /** The status text of an element: its enum label, or the entity status. */
    public synchronized String getStatus(final String p_path)
    {
        return need(find(p_path), p_path).statusText();
    }

    /** The value of a property of an element ("Cdmw.X" for a PRE_DEFINED attribute X), null if it has none. */
    public synchronized Any getProperty(final String p_path, final String p_name)
    {
        return need(find(p_path), p_path).m_properties.get(p_name);
    }

    /** The life-cycle operations called so far, in call order, each as "<elementPath> <operation>". */
    public synchronized List<String> getOperations()
    {
        return new ArrayList<>(m_operations);
    }

    /** The trace filters of the LocalCollector of a host. */
    public TraceFilter[] getCollectorFilters(final String p_hostName)
    {
        return CollectorHelper.narrow(m_naming.m_bindings
            .get("AdminRootContext/" + p_hostName + "/SERVICES/TRACE/COLLECTORS/LocalCollector")).get_trace_filters();
    }

    synchronized void changeStatus(final Element p_element, final String p_status, final String p_info)
    {
        final TypeCode l_type = p_element.statusType();
        if (l_type == null) {
            if (p_element.m_entityStatus.equals(p_status) && p_element.m_info.equals(p_info)) {
                return;
            }
            p_element.m_entityStatus = p_status;
            p_element.m_info = (p_info == null) ? "" : p_info;
            push(statusEvent(p_element), m_globalObservers.values());
        } else {
            changeStatus(p_element, label(l_type, p_status), p_info);
        }
    }

    private void changeStatus(final Element p_element, final int p_status, final String p_info)
    {
        final String l_info = (p_info == null) ? "" : p_info;
        if ((p_element.m_status == p_status) && p_element.m_info.equals(l_info)) {
            return;
        }
        p_element.m_status = p_status;
        p_element.m_info = l_info;
        push(statusEvent(p_element), m_globalObservers.values());
    }

    synchronized void changeProperty(final Element p_element, final String p_name, final Any p_value)
    {
        final Any l_old = p_element.m_properties.get(p_name);
        if ((l_old != null) && same(l_old, p_value)) {
            return;
        }
        p_element.m_properties.put(p_name, p_value);
        final PropertyChangeImpl l_event = new PropertyChangeImpl();
        l_event.event_kind = EventKind.PROPERTY_CHANGE;
        l_event.element_path = p_element.m_path;
        l_event.property_infos = new PropertyInfo[] {
            new PropertyInfo(p_name, p_value, (l_old != null) ? l_old : m_orb.create_any()) };
        final List<SupervisionObserver> l_observers = new ArrayList<>(m_globalObservers.values());
        for (final Element.Watch l_watch : m_globalWatches.values()) {
            if (l_watch.m_names.contains(p_name)) {
                l_observers.add(l_watch.m_observer);
            }
        }
        for (final Element.Watch l_watch : p_element.m_watches.values()) {
            if (l_watch.m_names.contains(p_name)) {
                l_observers.add(l_watch.m_observer);
            }
        }
        push(l_event, l_observers);
    }

    synchronized void registerGlobalObserver(final String p_name, final SupervisionObserver p_observer)
    {
        m_globalObservers.put(p_name, p_observer);
    }

    synchronized void registerGlobalPropertyObserver(final String p_name, final SupervisionObserver p_observer,
        final String[] p_propertyNames)
    {
        m_globalWatches.put(p_name, new Element.Watch(p_observer, new LinkedHashSet<>(Arrays.asList(p_propertyNames))));
    }

    /** A life-cycle operation called on the system, an application or a process: logged, then carried out. */
    synchronized RequestStatus order(final Element p_element, final String p_operation, final boolean p_run)
    {
        m_operations.add(p_element.m_path + " " + p_operation);
        return order(p_element, p_run);
    }

    /** An order on the system, an application or a process: everything below runs, or stops, at once. */
    synchronized RequestStatus order(final Element p_element, final boolean p_run)
    {
        switch (p_element.m_kind) {
        case ElementType._SYSTEM_TYPE:
            changeStatus(p_element, p_run ? SystemStatus._SYSTEM_STARTED : SystemStatus._SYSTEM_STOPPED, "");
            p_element.children(ElementType._APPLICATION_TYPE).forEach(l_application -> order(l_application, p_run));
            break;
        case ElementType._APPLICATION_TYPE:
            changeStatus(p_element,
                p_run ? ApplicationStatus._APPLICATION_RUNNING : ApplicationStatus._APPLICATION_STOPPED, "");
            p_element.children(ElementType._PROCESS_TYPE).forEach(l_process -> order(l_process, p_run));
            break;
        default:
            // A process goes straight to PROCESS_RUNNING or PROCESS_STOPPED, with at most one
            // status event. The intermediate statuses that the process status list also names,
            // such as initialising, run request and stopping, are never reported here. Its
            // components likewise jump between initialised and stopped.
            changeStatus(p_element, p_run ? ProcessStatus._PROCESS_RUNNING : ProcessStatus._PROCESS_STOPPED, "");
            p_element.children(ElementType._COMPONENT_TYPE).forEach(l_component -> changeStatus(l_component,
                p_run ? ComponentStatus._COMPONENT_INITIALISED : ComponentStatus._COMPONENT_STOPPED, ""));
            break;
        }
        // Every order reports success, whatever the element's current status. A second "start" on
        // a running application changes nothing and pushes no event, because changeStatus returns
        // early on an unchanged status and info.
        return RequestStatus.REQUEST_SUCCEED;
    }

    /** A host operation: logged; the host takes p_status, its processes run or stop. */
    synchronized void hostOrder(final Element p_host, final String p_operation, final HostStatus p_status,
        final boolean p_run)
    {
        m_operations.add(p_host.m_path + " " + p_operation);
        // The host takes the given status at once, and every process placed on it by a "process"
        // line is ordered to run or stop in the same call, whichever application the process
        // belongs to.
        changeStatus(p_host, p_status.value(), "");
        p_host.m_members.forEach(l_process -> order(l_process, p_run));
    }

    // ---------------------------------------------------------------- events

    private Event statusEvent(final Element p_element)
    {
        final Event l_event;
        switch (p_element.m_kind) {
        case ElementType._SYSTEM_TYPE:
            final SystemStatusChangeImpl l_system = new SystemStatusChangeImpl();
            l_system.event_kind = EventKind.SYSTEM_STATUS_CHANGE;
            l_system.system_status = SystemStatus.from_int(p_element.m_status);
            l_event = l_system;
            break;
        case ElementType._HOST_TYPE:
            final HostStatusChangeImpl l_host = new HostStatusChangeImpl();
            l_host.event_kind = EventKind.HOST_STATUS_CHANGE;
            l_host.host_status = HostStatus.from_int(p_element.m_status);
            l_event = l_host;
            break;
        case ElementType._APPLICATION_TYPE:
            final ApplicationStatusChangeImpl l_application =
                new ApplicationStatusChangeImpl();
            l_application.event_kind = EventKind.APPLICATION_STATUS_CHANGE;
            l_application.application_name = p_element.m_name;
            l_application.application_status = ApplicationStatus.from_int(p_element.m_status);
            l_event = l_application;
            break;
        case ElementType._PROCESS_TYPE:
            final ProcessStatusChangeImpl l_process = new ProcessStatusChangeImpl();
            l_process.event_kind = EventKind.PROCESS_STATUS_CHANGE;
            l_process.process_status = ProcessStatus.from_int(p_element.m_status);
            l_process.info = p_element.m_info;
            l_event = l_process;
            break;
        case ElementType._COMPONENT_TYPE:
            final ComponentStatusChangeImpl l_component =
                new ComponentStatusChangeImpl();
            l_component.event_kind = EventKind.COMPONENT_STATUS_CHANGE;
            l_component.component_status = ComponentStatus.from_int(p_element.m_status);
            l_event = l_component;
            break;
        case ElementType._ENTITY_TYPE:
            final EntityStatusChangeImpl l_entity = new EntityStatusChangeImpl();
            l_entity.event_kind = EventKind.ENTITY_STATUS_CHANGE;
            l_entity.entity_status = p_element.m_entityStatus;
            l_event = l_entity;
            break;
        default:
            final RedundancyGroupStatusChangeImpl l_group =
                new RedundancyGroupStatusChangeImpl();
            l_group.event_kind = EventKind.REDUNDANCY_GROUP_STATUS_CHANGE;
            l_group.group_name = p_element.m_name;
            l_group.group_status = TechnicalStatus.from_int(p_element.m_status);
            l_event = l_group;
            break;
        }
        l_event.element_path = p_element.m_path;
        return l_event;
    }

    /** Pushes an event to the observers on the dispatcher thread, so that they may call back. */
    private void push(final Event p_event, final java.util.Collection<SupervisionObserver> p_observers)
    {
        final List<SupervisionObserver> l_observers = new ArrayList<>(p_observers);
        if (l_observers.isEmpty()) {
            return;
        }
        try {
            m_dispatcher.execute(() -> {
                for (final SupervisionObserver l_observer : l_observers) {
                    try {
                        l_observer._notify(p_event);
                    } catch (final RuntimeException l_exc) {
                        System.err.println("PlatformStandIn: notify failed for " + p_event.element_path + ": " + l_exc);
                    }
                }
            });
        } catch (final RejectedExecutionException l_exc) {
            // Stopped: nobody to tell any more.
        }
    }

    // ---------------------------------------------------------------- snapshots

    synchronized SystemSnapshot systemSnapshot()
    {
        return new SystemSnapshot(m_system.m_path, m_system.m_name, SystemStatus.from_int(m_system.m_status),
            m_system.children(ElementType._APPLICATION_TYPE).stream().map(this::applicationSnapshot)
                .toArray(ApplicationSnapshot[]::new),
            m_system.children(ElementType._HOST_TYPE).stream().map(this::hostSnapshot).toArray(HostSnapshot[]::new));
    }

    HostSnapshot hostSnapshot(final Element p_host)
    {
        return new HostSnapshot(p_host.m_path, p_host.m_name, HostStatus.from_int(p_host.m_status), entities(p_host));
    }

    ApplicationSnapshot applicationSnapshot(final Element p_application)
    {
        // Load-balancing groups are reported as an empty array. Only the FT groups declared by
        // "ftgroup" lines appear, each with its member component paths.
        return new ApplicationSnapshot(p_application.m_path, p_application.m_name,
            ApplicationStatus.from_int(p_application.m_status), properties(p_application),
            p_application.children(ElementType._PROCESS_TYPE).stream().map(this::processSnapshot)
                .toArray(ProcessSnapshot[]::new),
            p_application.children(ElementType._GROUP_TYPE).stream().map(l_group -> new FTGroupSnapshot(l_group.m_path,
                l_group.m_name, TechnicalStatus.from_int(l_group.m_status),
                l_group.m_members.stream().map(l_member -> l_member.m_path).toArray(String[]::new)))
                .toArray(FTGroupSnapshot[]::new),
            new LBGroupSnapshot[0], entities(p_application));
    }

    private ProcessSnapshot processSnapshot(final Element p_process)
    {
        return new ProcessSnapshot(p_process.m_path, p_process.m_name, p_process.m_host.m_name,
            ProcessStatus.from_int(p_process.m_status), properties(p_process),
            p_process.children(ElementType._COMPONENT_TYPE).stream().map(l_component -> new ComponentSnapshot(
                l_component.m_path, l_component.m_name, ComponentStatus.from_int(l_component.m_status),
                properties(l_component), entities(l_component))).toArray(ComponentSnapshot[]::new),
            entities(p_process));
    }

    private EntitySnapshot[] entities(final Element p_owner)
    {
        return p_owner.children(ElementType._ENTITY_TYPE).stream().map(l_entity -> new EntitySnapshot(
            l_entity.m_path, l_entity.m_name, l_entity.m_entityStatus, properties(l_entity)))
            .toArray(EntitySnapshot[]::new);
    }

    private static PropertySnapshot[] properties(final Element p_element)
    {
        return p_element.m_properties.entrySet().stream()
            .map(l_entry -> new PropertySnapshot(l_entry.getKey(), l_entry.getValue()))
            .toArray(PropertySnapshot[]::new);
    }

    // ---------------------------------------------------------------- traces

    /** Sends p_count trace messages of a process, at level p_level, to the collector address (MIOP group). */
    public void sendTraces(final String p_processPath, final long p_level, final int p_count, final String p_text)
    {
        if (m_collectorAddress.isEmpty()) {
            throw new IllegalArgumentException("no collector address in the description");
        }
        final Element l_process = need(find(p_processPath), p_processPath).process();
        final MessagesHeader l_header = new MessagesHeader(l_process.application().m_name, l_process.m_name,
            l_process.m_host.m_name);
        final long l_now = System.currentTimeMillis();
        final FormattedMessage[] l_messages = new FormattedMessage[p_count];
        for (int l_i = 0; l_i < p_count; ++l_i) {
            l_messages[l_i] = new FormattedMessage(new MessageHeader(new TraceLevel(p_level),
                new Timeval((int) (l_now / 1000L), (int) ((l_now % 1000L) * 1000L))), p_text);
        }
        final Collector l_collector = CollectorHelper.unchecked_narrow(m_orb.string_to_object(m_collectorAddress));
        l_collector.put_formatted_messages(l_header, l_messages);
    }
}
