// Stand-in for the platform-management service of the CDMW middleware: one managed element of the
// in-memory system (system, host, application, process, CCM component, entity or FT group), with its
// status, its properties (attributes) and its property observers. Written from the project's callers.
package standin.platform;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.omg.CORBA.Any;
import org.omg.CORBA.TypeCode;

import eu.cardamom.CdmwPlatformMngt.ApplicationStatusHelper;
import eu.cardamom.CdmwPlatformMngt.ComponentStatusHelper;
import eu.cardamom.CdmwPlatformMngt.ElementType;
import eu.cardamom.CdmwPlatformMngt.HostStatusHelper;
import eu.cardamom.CdmwPlatformMngt.ProcessStatusHelper;
import eu.cardamom.CdmwPlatformMngt.SupervisionObserver;
import eu.cardamom.CdmwPlatformMngt.SystemStatusHelper;
import eu.cardamom.CdmwPlatformMngt.TechnicalStatusHelper;

final class Element
{
    /** A named observer and the property names it watches. */
    static final class Watch
    {
        final SupervisionObserver m_observer;
        final Set<String> m_names;

        Watch(final SupervisionObserver p_observer, final Set<String> p_names)
        {
            m_observer = p_observer;
            m_names = p_names;
        }
    }

    /** ElementType value: SYSTEM_TYPE, HOST_TYPE, ... */
    final int m_kind;
    final String m_name;
    final String m_path;
    /** System for hosts and applications, application for processes and groups, owner for entities. */
    final Element m_parent;
    /** Hosts and applications of the system; processes, entities and groups of an application; ... */
    final List<Element> m_children = new ArrayList<>();
    /** The processes running on a host, or the components of an FT group. */
    final List<Element> m_members = new ArrayList<>();
    /** The host of a process. */
    Element m_host;
    /** ProcessType value of a process. */
    int m_processType;
    /** Index of the status in the status enum of the kind (entities use m_entityStatus). */
    int m_status;
    String m_entityStatus = "OK";
    String m_info = "";
    /** Properties by full name: a PRE_DEFINED attribute X is the property "Cdmw.X", a USER_DEFINED one is "X". */
    final Map<String, Any> m_properties = new LinkedHashMap<>();
    final Map<String, Watch> m_watches = new LinkedHashMap<>();
    /** The CORBA reference of the element (External.* for system, host, application, process). */
    org.omg.CORBA.Object m_ref;

    Element(final int p_kind, final String p_name, final String p_path, final Element p_parent)
    {
        m_kind = p_kind;
        m_name = p_name;
        m_path = p_path;
        m_parent = p_parent;
        if (p_parent != null) {
            p_parent.m_children.add(this);
        }
    }

    /** The TypeCode of the status enum of this kind, null for entities. */
    TypeCode statusType()
    {
        switch (m_kind) {
        case ElementType._SYSTEM_TYPE:
            return SystemStatusHelper.type();
        case ElementType._HOST_TYPE:
            return HostStatusHelper.type();
        case ElementType._APPLICATION_TYPE:
            return ApplicationStatusHelper.type();
        case ElementType._PROCESS_TYPE:
            return ProcessStatusHelper.type();
        case ElementType._COMPONENT_TYPE:
            return ComponentStatusHelper.type();
        case ElementType._GROUP_TYPE:
            return TechnicalStatusHelper.type();
        default:
            return null;
        }
    }

    /** The status as text: the enum label, or the entity status string. */
    String statusText()
    {
        final TypeCode l_type = statusType();
        if (l_type == null) {
            return m_entityStatus;
        }
        try {
            return l_type.member_name(m_status);
        } catch (final org.omg.CORBA.TypeCodePackage.BadKind | org.omg.CORBA.TypeCodePackage.Bounds l_exc) {
            return Integer.toString(m_status);
        }
    }

    List<Element> children(final int p_kind)
    {
        final List<Element> l_result = new ArrayList<>();
        for (final Element l_child : m_children) {
            if (l_child.m_kind == p_kind) {
                l_result.add(l_child);
            }
        }
        return l_result;
    }

    Element child(final int p_kind, final String p_name)
    {
        for (final Element l_child : m_children) {
            if ((l_child.m_kind == p_kind) && l_child.m_name.equals(p_name)) {
                return l_child;
            }
        }
        return null;
    }

    /** The application of a process, component or group (itself for an application). */
    Element application()
    {
        Element l_element = this;
        while ((l_element != null) && (l_element.m_kind != ElementType._APPLICATION_TYPE)) {
            l_element = l_element.m_parent;
        }
        return l_element;
    }

    /** The process of a component (itself for a process). */
    Element process()
    {
        Element l_element = this;
        while ((l_element != null) && (l_element.m_kind != ElementType._PROCESS_TYPE)) {
            l_element = l_element.m_parent;
        }
        return l_element;
    }
}
