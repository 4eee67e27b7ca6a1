// Stand-in for the platform-management service of the CDMW middleware: the CORBA servants (tie
// delegates) of the managed elements (System, Host, Application, Process, CcmComponent, Entity, FT
// group) over the in-memory model of PlatformStandIn. Written from the project's callers.
package standin.platform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import org.omg.CORBA.Any;
import org.omg.CORBA.StringHolder;
import org.omg.CosPropertyService.InvalidPropertyName;
import org.omg.CosPropertyService.PropertiesHolder;
import org.omg.CosPropertyService.PropertiesIteratorHolder;
import org.omg.CosPropertyService.Property;
import org.omg.CosPropertyService.PropertyNotFound;

import eu.cardamom.CdmwPlatformMngt.Application;
import eu.cardamom.CdmwPlatformMngt.ApplicationNotFound;
import eu.cardamom.CdmwPlatformMngt.ApplicationSnapshot;
import eu.cardamom.CdmwPlatformMngt.ApplicationStatus;
import eu.cardamom.CdmwPlatformMngt.ApplicationsHolder;
import eu.cardamom.CdmwPlatformMngt.ApplicationsIteratorHolder;
import eu.cardamom.CdmwPlatformMngt.AttributeNotFound;
import eu.cardamom.CdmwPlatformMngt.CcmComponent;
import eu.cardamom.CdmwPlatformMngt.CcmComponentOperations;
import eu.cardamom.CdmwPlatformMngt.CcmComponentsHolder;
import eu.cardamom.CdmwPlatformMngt.ComponentStatus;
import eu.cardamom.CdmwPlatformMngt.ComponentsIteratorHolder;
import eu.cardamom.CdmwPlatformMngt.ElementNamesHolder;
import eu.cardamom.CdmwPlatformMngt.ElementNamesIteratorHolder;
import eu.cardamom.CdmwPlatformMngt.ElementType;
import eu.cardamom.CdmwPlatformMngt.EntitiesHolder;
import eu.cardamom.CdmwPlatformMngt.EntitiesIteratorHolder;
import eu.cardamom.CdmwPlatformMngt.Entity;
import eu.cardamom.CdmwPlatformMngt.EntityNotFound;
import eu.cardamom.CdmwPlatformMngt.EntityOperations;
import eu.cardamom.CdmwPlatformMngt.EntityStatusNotAllowed;
import eu.cardamom.CdmwPlatformMngt.FTGroup;
import eu.cardamom.CdmwPlatformMngt.FTGroupOperations;
import eu.cardamom.CdmwPlatformMngt.FTGroupsHolder;
import eu.cardamom.CdmwPlatformMngt.FTGroupsIteratorHolder;
import eu.cardamom.CdmwPlatformMngt.Host;
import eu.cardamom.CdmwPlatformMngt.HostNotFound;
import eu.cardamom.CdmwPlatformMngt.HostSnapshot;
import eu.cardamom.CdmwPlatformMngt.HostStatus;
import eu.cardamom.CdmwPlatformMngt.HostsHolder;
import eu.cardamom.CdmwPlatformMngt.HostsIteratorHolder;
import eu.cardamom.CdmwPlatformMngt.IncompatibleStatus;
import eu.cardamom.CdmwPlatformMngt.LBGroup;
import eu.cardamom.CdmwPlatformMngt.LBGroupsHolder;
import eu.cardamom.CdmwPlatformMngt.LBGroupsIteratorHolder;
import eu.cardamom.CdmwPlatformMngt.ManagedElement;
import eu.cardamom.CdmwPlatformMngt.ManagedElementOperations;
import eu.cardamom.CdmwPlatformMngt.NotComponentServer;
import eu.cardamom.CdmwPlatformMngt.ObserverNotFound;
import eu.cardamom.CdmwPlatformMngt.Owner;
import eu.cardamom.CdmwPlatformMngt.ProcessStatus;
import eu.cardamom.CdmwPlatformMngt.ProcessType;
import eu.cardamom.CdmwPlatformMngt.ProcessesHolder;
import eu.cardamom.CdmwPlatformMngt.ProcessesIteratorHolder;
import eu.cardamom.CdmwPlatformMngt.PropertyInListNotFound;
import eu.cardamom.CdmwPlatformMngt.ReadOnlyAttribute;
import eu.cardamom.CdmwPlatformMngt.RegistrationDepth;
import eu.cardamom.CdmwPlatformMngt.RequestStatus;
import eu.cardamom.CdmwPlatformMngt.StopKind;
import eu.cardamom.CdmwPlatformMngt.SupervisionObserver;
import eu.cardamom.CdmwPlatformMngt.SystemSnapshot;
import eu.cardamom.CdmwPlatformMngt.SystemStatus;
import eu.cardamom.CdmwPlatformMngt.TechnicalStatus;

/**
 * Tie delegates for each kind of managed element, all backed by the Element tree that
 * PlatformStandIn keeps in memory; reads take a lock on that PlatformStandIn instance in most
 * places, and orders, status changes and property changes are passed on to PlatformStandIn's
 * order, hostOrder, changeProperty and changeStatus.
 */
final class Servants
{
    private Servants()
    {
    }

    /** ManagedElement part shared by every element servant. */
    abstract static class ElementOps implements ManagedElementOperations
    {
        final PlatformStandIn m_platform;
        final Element m_element;

        ElementOps(final PlatformStandIn p_platform, final Element p_element)
        {
            m_platform = p_platform;
            m_element = p_element;
        }

        @Override
        public String name()
        {
            return m_element.m_name;
        }

        @Override
        public String element_path()
        {
            return m_element.m_path;
        }

        @Override
        public ManagedElement get_parent()
        {
            return (m_element.m_parent == null) ? null : (ManagedElement) m_element.m_parent.m_ref;
        }

        @Override
        public ManagedElement[] get_children()
        {
            synchronized (m_platform) {
                return refs(m_element.m_children, new ManagedElement[0]);
            }
        }

        @Override
        public ElementType get_element_type()
        {
            return ElementType.from_int(m_element.m_kind);
        }

        // Entities and the relevant indicator, shared by the element kinds that have them.
        public int get_number_of_entities()
        {
            return kids(ElementType._ENTITY_TYPE).size();
        }

        /**
         * Ignores p_howMany and returns every entity at once with a null iterator. The service's
         * CORBA iterator pattern would return at most how_many items and hand the rest back
         * through the iterator. Every get_all_* method in this stub behaves the same way.
         */
        public void get_all_entities(final int p_howMany, final EntitiesHolder p_entities,
            final EntitiesIteratorHolder p_rest)
        {
            p_entities.value = refs(kids(ElementType._ENTITY_TYPE), new Entity[0]);
            p_rest.value = null;
        }

        public boolean get_indicator_relevant_status()
        {
            return relevant();
        }

        public void set_indicator_relevant_status(final boolean p_relevant)
        {
            setRelevant(p_relevant);
        }

        @Override
        public Any get_attribute(final String p_attrName, final Owner p_owner) throws AttributeNotFound
        {
            synchronized (m_platform) {
                final Any l_value = m_element.m_properties.get(PlatformStandIn.propertyName(p_attrName, p_owner));
                if (l_value == null) {
                    throw new AttributeNotFound();
                }
                return l_value;
            }
        }

        @Override
        public void set_attribute(final String p_attrName, final Any p_value, final Owner p_owner)
            throws IncompatibleStatus, AttributeNotFound, ReadOnlyAttribute
        {
            final String l_name = PlatformStandIn.propertyName(p_attrName, p_owner);
            synchronized (m_platform) {
                if (!m_element.m_properties.containsKey(l_name)) {
                    throw new AttributeNotFound();
                }
                m_platform.changeProperty(m_element, l_name, p_value);
            }
        }

        @Override
        public int get_number_of_properties()
        {
            synchronized (m_platform) {
                return m_element.m_properties.size();
            }
        }

        @Override
        public void get_all_properties(final int p_howMany, final PropertiesHolder p_properties,
            final PropertiesIteratorHolder p_rest)
        {
            synchronized (m_platform) {
                final List<Property> l_result = new ArrayList<>();
                m_element.m_properties.forEach((l_name, l_value) -> l_result.add(new Property(l_name, l_value)));
                p_properties.value = l_result.toArray(new Property[0]);
                p_rest.value = null;
            }
        }

        @Override
        public Any get_property_value(final String p_propertyName) throws PropertyNotFound, InvalidPropertyName
        {
            if ((p_propertyName == null) || p_propertyName.isEmpty()) {
                throw new InvalidPropertyName();
            }
            synchronized (m_platform) {
                final Any l_value = m_element.m_properties.get(p_propertyName);
                if (l_value == null) {
                    throw new PropertyNotFound();
                }
                return l_value;
            }
        }

        @Override
        public void register_property_observer(final String p_observerName, final SupervisionObserver p_observer,
            final String[] p_propertyNames) throws PropertyInListNotFound
        {
            synchronized (m_platform) {
                checkProperties(p_propertyNames);
                m_element.m_watches.put(p_observerName,
                    new Element.Watch(p_observer, new LinkedHashSet<>(Arrays.asList(p_propertyNames))));
            }
        }

        @Override
        public void unregister_property_observer(final String p_observerName, final String[] p_propertyNames)
            throws ObserverNotFound, PropertyInListNotFound
        {
            synchronized (m_platform) {
                final Element.Watch l_watch = m_element.m_watches.get(p_observerName);
                if (l_watch == null) {
                    throw new ObserverNotFound();
                }
                for (final String l_name : p_propertyNames) {
                    if (!l_watch.m_names.contains(l_name)) {
                        throw new PropertyInListNotFound();
                    }
                }
                l_watch.m_names.removeAll(Arrays.asList(p_propertyNames));
                if (l_watch.m_names.isEmpty()) {
                    m_element.m_watches.remove(p_observerName);
                }
            }
        }

        /** Throws PropertyInListNotFound unless the element has every property named. */
        void checkProperties(final String[] p_propertyNames) throws PropertyInListNotFound
        {
            for (final String l_name : p_propertyNames) {
                if (!m_element.m_properties.containsKey(l_name)) {
                    throw new PropertyInListNotFound();
                }
            }
        }

        List<Element> kids(final int p_kind)
        {
            return m_element.children(p_kind);
        }

        boolean relevant()
        {
            synchronized (m_platform) {
                return m_element.m_properties.get(PlatformStandIn.RELEVANT_INDICATOR).extract_boolean();
            }
        }

        void setRelevant(final boolean p_relevant)
        {
            final Any l_value = m_platform.getOrb().create_any();
            l_value.insert_boolean(p_relevant);
            m_platform.changeProperty(m_element, PlatformStandIn.RELEVANT_INDICATOR, l_value);
        }

        void info(final StringHolder p_info)
        {
            p_info.value = m_element.m_info;
        }
    }

    /** "stop GRACEFUL" or "stop ABORT", as logged by the stand-in. */
    static String stopName(final StopKind p_kind)
    {
        return (p_kind.value() == StopKind._ABORT) ? "stop ABORT" : "stop GRACEFUL";
    }

    @SuppressWarnings("unchecked")
    static <T> T[] refs(final List<Element> p_elements, final T[] p_model)
    {
        final T[] l_result = Arrays.copyOf(p_model, p_elements.size());
        for (int l_i = 0; l_i < l_result.length; ++l_i) {
            l_result[l_i] = (T) p_elements.get(l_i).m_ref;
        }
        return l_result;
    }

    static final class SystemOps extends ElementOps implements eu.cardamom.CdmwPlatformMngt.External.SystemOperations
    {
        SystemOps(final PlatformStandIn p_platform, final Element p_element)
        {
            super(p_platform, p_element);
        }

        @Override
        public SystemSnapshot get_snapshot()
        {
            return m_platform.systemSnapshot();
        }

        @Override
        public SystemStatus get_status(final StringHolder p_info)
        {
            synchronized (m_platform) {
                info(p_info);
                return SystemStatus.from_int(m_element.m_status);
            }
        }

        @Override
        public ManagedElement get_element(final String p_elementPath)
        {
            final Element l_element = m_platform.find(p_elementPath);
            if (l_element == null) {
                throw new org.omg.CORBA.OBJECT_NOT_EXIST("Unknown element path " + p_elementPath);
            }
            return (ManagedElement) l_element.m_ref;
        }

        @Override
        public int get_number_of_hosts()
        {
            return kids(ElementType._HOST_TYPE).size();
        }

        @Override
        public void get_all_hosts(final int p_howMany, final HostsHolder p_hosts, final HostsIteratorHolder p_rest)
        {
            p_hosts.value = refs(kids(ElementType._HOST_TYPE), new Host[0]);
            p_rest.value = null;
        }

        @Override
        public void get_all_host_names(final int p_howMany, final ElementNamesHolder p_names,
            final ElementNamesIteratorHolder p_rest)
        {
            p_names.value = kids(ElementType._HOST_TYPE).stream().map(l_host -> l_host.m_name).toArray(String[]::new);
            p_rest.value = null;
        }

        @Override
        public Host get_host(final String p_hostName) throws HostNotFound
        {
            final Element l_host = m_element.child(ElementType._HOST_TYPE, p_hostName);
            if (l_host == null) {
                throw new HostNotFound();
            }
            return (Host) l_host.m_ref;
        }

        @Override
        public int get_number_of_applications()
        {
            return kids(ElementType._APPLICATION_TYPE).size();
        }

        @Override
        public void get_all_applications(final int p_howMany, final ApplicationsHolder p_applications,
            final ApplicationsIteratorHolder p_rest)
        {
            p_applications.value = refs(kids(ElementType._APPLICATION_TYPE), new Application[0]);
            p_rest.value = null;
        }

        @Override
        public Application get_application(final String p_applicationName) throws ApplicationNotFound
        {
            final Element l_application = m_element.child(ElementType._APPLICATION_TYPE, p_applicationName);
            if (l_application == null) {
                throw new ApplicationNotFound();
            }
            return (Application) l_application.m_ref;
        }

        @Override
        public void start() throws IncompatibleStatus
        {
            m_platform.order(m_element, "start", true);
        }

        @Override
        public void cold_restart() throws IncompatibleStatus
        {
            m_platform.order(m_element, "cold_restart", true);
        }

        @Override
        public void hot_restart() throws IncompatibleStatus
        {
            m_platform.order(m_element, "hot_restart", true);
        }

        @Override
        public void stop(final StopKind p_kind) throws IncompatibleStatus
        {
            m_platform.order(m_element, stopName(p_kind), false);
        }

        /**
         * The registration depth and the event set are ignored in this stub, so the observer is
         * registered globally however they are set.
         */
        @Override
        public void register_global_observer(final String p_observerName, final RegistrationDepth p_depth,
            final short p_eventSet, final SupervisionObserver p_observer)
        {
            m_platform.registerGlobalObserver(p_observerName, p_observer);
        }

        @Override
        public void register_global_property_observer(final String p_observerName,
            final SupervisionObserver p_observer, final String[] p_propertyNames) throws PropertyInListNotFound
        {
            synchronized (m_platform) {
                checkProperties(p_propertyNames);
                m_platform.registerGlobalPropertyObserver(p_observerName, p_observer, p_propertyNames);
            }
        }
    }

    static final class HostOps extends ElementOps implements eu.cardamom.CdmwPlatformMngt.External.HostOperations
    {
        HostOps(final PlatformStandIn p_platform, final Element p_element)
        {
            super(p_platform, p_element);
        }

        @Override
        public HostStatus status()
        {
            synchronized (m_platform) {
                return HostStatus.from_int(m_element.m_status);
            }
        }

        @Override
        public HostSnapshot get_snapshot()
        {
            synchronized (m_platform) {
                return m_platform.hostSnapshot(m_element);
            }
        }

        @Override
        public int get_number_of_processes()
        {
            synchronized (m_platform) {
                return m_element.m_members.size();
            }
        }

        @Override
        public void get_all_processes(final int p_howMany, final ProcessesHolder p_processes,
            final ProcessesIteratorHolder p_rest)
        {
            synchronized (m_platform) {
                p_processes.value = refs(m_element.m_members, new eu.cardamom.CdmwPlatformMngt.Process[0]);
                p_rest.value = null;
            }
        }

        @Override
        public Entity get_entity(final String p_entityName) throws EntityNotFound
        {
            final Element l_entity = m_element.child(ElementType._ENTITY_TYPE, p_entityName);
            if (l_entity == null) {
                throw new EntityNotFound();
            }
            return (Entity) l_entity.m_ref;
        }

        @Override
        public void shutdown() throws IncompatibleStatus
        {
            m_platform.hostOrder(m_element, "shutdown", HostStatus.HOST_UNREACHABLE, false);
        }

        @Override
        public void cold_reboot() throws IncompatibleStatus
        {
            m_platform.hostOrder(m_element, "cold_reboot", HostStatus.HOST_STARTED, true);
        }

        @Override
        public void stop_host() throws IncompatibleStatus
        {
            m_platform.hostOrder(m_element, "stop_host", HostStatus.HOST_RESPONDING, false);
        }

        @Override
        public void cold_restart() throws IncompatibleStatus
        {
            m_platform.hostOrder(m_element, "cold_restart", HostStatus.HOST_STARTED, true);
        }
    }

    static final class ApplicationOps extends ElementOps
        implements eu.cardamom.CdmwPlatformMngt.External.ApplicationOperations
    {
        ApplicationOps(final PlatformStandIn p_platform, final Element p_element)
        {
            super(p_platform, p_element);
        }

        @Override
        public ApplicationStatus get_status(final StringHolder p_info)
        {
            synchronized (m_platform) {
                info(p_info);
                return ApplicationStatus.from_int(m_element.m_status);
            }
        }

        @Override
        public ApplicationSnapshot get_snapshot()
        {
            synchronized (m_platform) {
                return m_platform.applicationSnapshot(m_element);
            }
        }

        @Override
        public int get_number_of_processes()
        {
            return kids(ElementType._PROCESS_TYPE).size();
        }

        @Override
        public void get_all_processes(final int p_howMany, final ProcessesHolder p_processes,
            final ProcessesIteratorHolder p_rest)
        {
            p_processes.value = refs(kids(ElementType._PROCESS_TYPE), new eu.cardamom.CdmwPlatformMngt.Process[0]);
            p_rest.value = null;
        }

        @Override
        public int get_number_of_ft_groups()
        {
            return kids(ElementType._GROUP_TYPE).size();
        }

        @Override
        public void get_all_ft_groups(final int p_howMany, final FTGroupsHolder p_groups,
            final FTGroupsIteratorHolder p_rest)
        {
            p_groups.value = refs(kids(ElementType._GROUP_TYPE), new FTGroup[0]);
            p_rest.value = null;
        }

        /**
         * Always zero in this stub, and get_all_lb_groups always returns an empty array, because
         * no load-balancing groups are modelled.
         */
        @Override
        public int get_number_of_lb_groups()
        {
            return 0;
        }

        @Override
        public void get_all_lb_groups(final int p_howMany, final LBGroupsHolder p_groups,
            final LBGroupsIteratorHolder p_rest)
        {
            p_groups.value = new LBGroup[0];
            p_rest.value = null;
        }

        @Override
        public RequestStatus initialise() throws IncompatibleStatus
        {
            return m_platform.order(m_element, "initialise", true);
        }

        @Override
        public RequestStatus cold_restart() throws IncompatibleStatus
        {
            return m_platform.order(m_element, "cold_restart", true);
        }

        @Override
        public RequestStatus hot_restart() throws IncompatibleStatus
        {
            return m_platform.order(m_element, "hot_restart", true);
        }

        @Override
        public RequestStatus stop(final StopKind p_kind) throws IncompatibleStatus
        {
            return m_platform.order(m_element, stopName(p_kind), false);
        }
    }

    static final class ProcessOps extends ElementOps
        implements eu.cardamom.CdmwPlatformMngt.External.ProcessOperations
    {
        ProcessOps(final PlatformStandIn p_platform, final Element p_element)
        {
            super(p_platform, p_element);
        }

        @Override
        public ProcessType type()
        {
            return ProcessType.from_int(m_element.m_processType);
        }

        @Override
        public Host get_host()
        {
            return (Host) m_element.m_host.m_ref;
        }

        @Override
        public ProcessStatus get_status(final StringHolder p_info)
        {
            synchronized (m_platform) {
                info(p_info);
                return ProcessStatus.from_int(m_element.m_status);
            }
        }

        @Override
        public int get_number_of_components() throws NotComponentServer
        {
            checkComponentServer();
            return kids(ElementType._COMPONENT_TYPE).size();
        }

        @Override
        public void get_all_components(final int p_howMany, final CcmComponentsHolder p_components,
            final ComponentsIteratorHolder p_rest) throws NotComponentServer
        {
            checkComponentServer();
            p_components.value = refs(kids(ElementType._COMPONENT_TYPE), new CcmComponent[0]);
            p_rest.value = null;
        }

        private void checkComponentServer() throws NotComponentServer
        {
            if (m_element.m_processType != ProcessType._PROCESS_TYPE_COMPONENT_SERVER) {
                throw new NotComponentServer();
            }
        }

        @Override
        public RequestStatus initialise() throws IncompatibleStatus
        {
            return m_platform.order(m_element, "initialise", true);
        }

        @Override
        public RequestStatus hot_restart() throws IncompatibleStatus
        {
            return m_platform.order(m_element, "hot_restart", true);
        }

        @Override
        public RequestStatus stop(final StopKind p_kind) throws IncompatibleStatus
        {
            return m_platform.order(m_element, stopName(p_kind), false);
        }
    }

    static final class ComponentOps extends ElementOps implements CcmComponentOperations
    {
        ComponentOps(final PlatformStandIn p_platform, final Element p_element)
        {
            super(p_platform, p_element);
        }

        @Override
        public ComponentStatus get_status(final StringHolder p_info)
        {
            synchronized (m_platform) {
                info(p_info);
                return ComponentStatus.from_int(m_element.m_status);
            }
        }
    }

    static final class EntityOps extends ElementOps implements EntityOperations
    {
        EntityOps(final PlatformStandIn p_platform, final Element p_element)
        {
            super(p_platform, p_element);
        }

        @Override
        public String get_status(final StringHolder p_info)
        {
            synchronized (m_platform) {
                info(p_info);
                return m_element.m_entityStatus;
            }
        }

        @Override
        public void set_status(final String p_status, final String p_info) throws EntityStatusNotAllowed
        {
            if ((p_status == null) || p_status.isEmpty()) {
                throw new EntityStatusNotAllowed();
            }
            m_platform.changeStatus(m_element, p_status, p_info);
        }
    }

    static final class GroupOps extends ElementOps implements FTGroupOperations
    {
        GroupOps(final PlatformStandIn p_platform, final Element p_element)
        {
            super(p_platform, p_element);
        }

        @Override
        public TechnicalStatus get_status(final StringHolder p_info)
        {
            synchronized (m_platform) {
                info(p_info);
                return TechnicalStatus.from_int(m_element.m_status);
            }
        }

        @Override
        public int get_number_of_components()
        {
            return m_element.m_members.size();
        }

        @Override
        public void get_all_components(final int p_howMany, final CcmComponentsHolder p_components,
            final ComponentsIteratorHolder p_rest)
        {
            p_components.value = refs(m_element.m_members, new CcmComponent[0]);
            p_rest.value = null;
        }
    }
}
