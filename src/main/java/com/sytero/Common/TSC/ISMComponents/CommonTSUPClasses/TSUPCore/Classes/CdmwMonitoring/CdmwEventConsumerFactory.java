/*
 * Turns each incoming platform event into the list of consumers that should handle it. Wrappers
 * for externally registered listeners come first, followed by the built-in consumer or consumers
 * chosen by the event's consumer kind. External listeners are kept per kind in an EnumMap guarded
 * by its own lock. The supervision notifier sits behind a second lock, so registration, removal
 * and lookups from different threads see consistent values. The monitoring timer manager, the
 * physical communication lookup and the IO console property name are fixed at construction and
 * shared by every consumer created; GetEventConsumer only returns consumers and does not run them.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwMDWAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.ManagedObjectManagerFactory;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryDAO.PhyCommMemoryDAO;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.MonitoringTimer.MonitoringTimerManager;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Observer.CdmwAdapterFactory;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Observer.EventConsumerKind;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Observer.MonitoringEventConsumer;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.Interfaces.ISupervisionNotifier;

import eu.cardamom.CdmwPlatformMngt.Event;
import eu.cardamom.CdmwPlatformMngt.PropertyChange;

import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;

public class CdmwEventConsumerFactory extends CdmwAdapterFactory
{
    /**
     * MonitoringTimerManager provided with constructor of CdmwEventConsumerFactory.
     */
    private final MonitoringTimerManager m_monitoringTimerManager;

    /**
     * Supervision Notifier
     */
    private ISupervisionNotifier m_supervisionNotifier;

    /**
     * Tools to get physical comm id from element path.
     */
    private final PhyCommMemoryDAO m_phyCommIDs;

    /**
     * Property to handle the receive of a TSUP order on IOConsole
     */
    private final String  m_ioConsoleOrdersPropertyName;

    /**
     * to protect external listener
     */
    private final Object m_externalListenerLock = new Object();

    /**
     * Map to hold external listener
     */
    private final EnumMap<EventConsumerKind,List<IEventListener>> m_externalListener = new EnumMap<EventConsumerKind,List<IEventListener>>(EventConsumerKind.class);

    /**
     * to protect supervision notifier
     */
    private final Object m_supervisionNotifierLock = new Object();


    /**
     * Reads the PHYCOMM manager and the IO console property name once, so later configuration
     * changes are not seen by this factory. The manager must be a PhyCommMemoryDAO, or the cast
     * throws ClassCastException.
     */
    public CdmwEventConsumerFactory(MonitoringTimerManager p_monitoringTimerManager)
    {
        m_monitoringTimerManager = p_monitoringTimerManager;
        // Stays null until setSupervisionNotifier is called, so process and IO console consumers
        // created before then receive null.
        m_supervisionNotifier = null;
        m_phyCommIDs = (PhyCommMemoryDAO) ManagedObjectManagerFactory.getInstance().getManager("PHYCOMM");
        m_ioConsoleOrdersPropertyName = ConfigurationEntity.getInstance().getTSupCoreConfiguration().getIOConsoleOrdersPropertyName();
    }

    /**
     * Reads under the same lock the setter uses, so a notifier set on another thread is visible
     * here.
     */
    public ISupervisionNotifier getSupervisionNotifier()
    {
        ISupervisionNotifier l_snotifier;
        synchronized(m_supervisionNotifierLock)
        {
            l_snotifier = m_supervisionNotifier;
        }
        return l_snotifier;
    }

    public void setSupervisionNotifier(ISupervisionNotifier p_supervisionNotifier)
    {
        // A null argument is logged and ignored, keeping the previous notifier. The notifier can
        // therefore be replaced but never cleared.
        if(p_supervisionNotifier == null)
        {
            ConfigurationEntity.getLogger().logMessage("ERROR", "CdmwEventConsumerFactory - Provided SupervisionNotifier is NULL");
            return;
        }
        synchronized(m_supervisionNotifierLock)
        {
            m_supervisionNotifier = p_supervisionNotifier;
        }
    }

    /**
     * The list for a kind is created on first registration. Duplicates are not checked, so
     * registering the same listener twice yields two wrappers per event. The kind must be
     * non-null, because EnumMap.put rejects a null key.
     */
    public void registerExternalListener(EventConsumerKind p_eventKind, IEventListener p_listener)
    {
        synchronized(m_externalListenerLock)
        {
            List<IEventListener> l_listeners = m_externalListener.get(p_eventKind);
            if(l_listeners == null)
            {
                l_listeners = new LinkedList<IEventListener>();
                m_externalListener.put(p_eventKind, l_listeners);
            }
            l_listeners.add(p_listener);
        }
        ConfigurationEntity.getLogger().logMessage("DEBUG_9", "CdmwEventConsumerFactory registered listener for event kind: " + p_eventKind.name());
    }

    /**
     * List.remove drops only the first equal entry, so a listener registered twice needs two
     * calls. A kind that was never registered, or a listener that is not present, ends in a WARN
     * log rather than an exception.
     */
    public void unregisterExternalListener(EventConsumerKind p_eventKind, IEventListener p_listener)
    {
        boolean l_result = false;
        synchronized(m_externalListenerLock)
        {
            List<IEventListener> l_listeners = m_externalListener.get(p_eventKind);
            if(l_listeners != null)
            {
                l_result = l_listeners.remove(p_listener);
            }
        }
        if(l_result)
        {
            ConfigurationEntity.getLogger().logMessage("DEBUG_9", "CdmwEventConsumerFactory unregistered listener for event kind: " + p_eventKind.name());
        }
        else
        {
            ConfigurationEntity.getLogger().logMessage("WARN", "CdmwEventConsumerFactory listener for event kind: " + p_eventKind.name() + " not found.");
        }
    }

    @Override
    public List<MonitoringEventConsumer> GetEventConsumer(EventConsumerKind p_eventKind, Event p_anEvent)
    {
        // p_eventKind must be non-null: both name() here and the switch below would throw
        // NullPointerException.
        ConfigurationEntity.getLogger().logMessage("DEBUG_8", "CdmwEventConsumerFactory received event kind: " + p_eventKind.name());
        List<MonitoringEventConsumer> l_consumers = new LinkedList<MonitoringEventConsumer>();
        // Holding the listener lock while iterating keeps a concurrent register or unregister from
        // altering the list mid-loop. Wrappers are added in registration order, ahead of any
        // built-in consumer.
        synchronized(m_externalListenerLock)
        {
            List<IEventListener> l_listeners = m_externalListener.get(p_eventKind);
            if(l_listeners != null)
            {
                l_listeners.forEach( (l_lis) ->
                {

                    ConfigurationEntity.getLogger().logMessage("DEBUG_8", "CdmwEventConsumerFactory create notify task for external listener for event kind: " + p_eventKind.name());
                    EventListenerWrapperConsumer l_evCons = new EventListenerWrapperConsumer(p_anEvent, l_lis);
                    l_consumers.add(l_evCons);
                });
            }
        }


        // Kinds without a case get only the external wrappers. When no listener is registered
        // either, the returned list is empty rather than null.
        switch(p_eventKind)
        {
            // HOST_SYNCHRONIZATION and NODE_STATUS both produce a HostStatusEventConsumer.
            case HOST_SYNCHRONIZATION:
                l_consumers.add( new HostStatusEventConsumer(p_anEvent, m_monitoringTimerManager) );
            break;

            case SYSTEM_STATUS:
                l_consumers.add( new SystemStatusEventConsumer(p_anEvent, m_monitoringTimerManager) );
            break;

            case APPLICATION_STATUS:
                l_consumers.add( new  ApplicationStatusEventConsumer(p_anEvent, m_monitoringTimerManager) );
            break;

            case NODE_STATUS:
                l_consumers.add( new HostStatusEventConsumer(p_anEvent, m_monitoringTimerManager) );
            break;

            case PROCESS_STATUS:
                // Receives the notifier current at this moment, which may still be null.
                l_consumers.add( new ProcessStatusEventConsumer(p_anEvent, m_monitoringTimerManager, getSupervisionNotifier()) );
            break;

            case ENTITY_STATUS:
                // Entity events whose path is not a physical communication entity add no built-in
                // consumer.
                if ( m_phyCommIDs.isAPhyCommunicationEntity(p_anEvent.element_path)
                   )
                   l_consumers.add( new PhyCommStatusEventConsumer(p_anEvent, m_monitoringTimerManager) );
            break;

            case PROPERTY_STATUS :
                // The cast assumes PROPERTY_STATUS events are PropertyChange objects; any other
                // type would throw ClassCastException.
                PropertyChange l_propEvent = (PropertyChange)p_anEvent;
                if(l_propEvent.property_infos != null)
                {
                   // Each property entry is matched independently, so one event can yield several
                   // consumers. For example, an event carrying Cdmw.TraceFilters and
                   // Cdmw.AutoRestartInfo adds two ProcessStatusEventConsumer instances. Branches
                   // are tried in order and the first match wins, so if the configured IO console
                   // property name equals one of the fixed names, the earlier branch takes it.
                   for(int l_i=0; l_i<l_propEvent.property_infos.length; l_i++)
                   {
                       if ( l_propEvent.property_infos[l_i].property_name.equals("Cdmw.TraceFilters") )
                       {
                           l_consumers.add( new ProcessStatusEventConsumer(p_anEvent, m_monitoringTimerManager, getSupervisionNotifier()) );
                       }
                       else if (
                                 ( l_propEvent.property_infos[l_i].property_name.compareTo("Cdmw.GlobalSupervisionHost") == 0 ) ||
                                 ( l_propEvent.property_infos[l_i].property_name.compareTo("GlobalSupervisionHost") == 0 )
                                )
                
                       {
                           l_consumers.add( new GlobalSupervisionEventConsumer(p_anEvent));
                       }
                       else if ( l_propEvent.property_infos[l_i].property_name.equals("Cdmw.AutoRestartInfo") )
                       {
                           l_consumers.add( new ProcessStatusEventConsumer(p_anEvent, m_monitoringTimerManager, getSupervisionNotifier()) );
                       }
                       else if (l_propEvent.property_infos[l_i].property_name.equals("Cdmw.ReplicationRole"))
                       {
                           // The component test comes first. A path that is neither a component
                           // nor a process adds nothing.
                           if(CdmwMDWAccessor.isAComponent(p_anEvent.element_path))
                               l_consumers.add( new ComponentStatusEventConsumer(p_anEvent, m_monitoringTimerManager) );
                           else if(CdmwMDWAccessor.isAProcess(p_anEvent.element_path))
                               l_consumers.add( new ProcessStatusEventConsumer(p_anEvent, m_monitoringTimerManager, getSupervisionNotifier()) );
                       }
                       else if (l_propEvent.property_infos[l_i].property_name.equals("Cdmw.RelevantIndicator"))
                       {
                           // ApplicationStatusEventConsumer checks the application path and the
                           // property name again before updating.
                           if(CdmwMDWAccessor.isApplication(p_anEvent.element_path))
                               l_consumers.add( new  ApplicationStatusEventConsumer(p_anEvent, m_monitoringTimerManager));
                           else if(CdmwMDWAccessor.isAProcess(p_anEvent.element_path))
                               l_consumers.add( new ProcessStatusEventConsumer(p_anEvent, m_monitoringTimerManager, getSupervisionNotifier()) );
                       }
                       else if (l_propEvent.property_infos[l_i].property_name.equals("autoEstablish"))
                       {
                           if(CdmwMDWAccessor.isAnEntity(p_anEvent.element_path))
                               l_consumers.add( new LogiCommStatusEventConsumer(p_anEvent, m_monitoringTimerManager) );
                       }
                       else if (l_propEvent.property_infos[l_i].property_name.equals(m_ioConsoleOrdersPropertyName))
                       {
                           // The consumer is given the same configured property name that was
                           // matched here.
                           l_consumers.add( new IOConsoleOrderEventConsumer(p_anEvent, getSupervisionNotifier(), m_ioConsoleOrdersPropertyName) );
                       }
                   }
                }
            break;

            case COMPONENT_STATUS:
                l_consumers.add( new ComponentStatusEventConsumer(p_anEvent, m_monitoringTimerManager) );
            break;

            case COMPONENT_GROUP_STATUS:
                l_consumers.add( new CompGroupStatusEventConsumer(p_anEvent, m_monitoringTimerManager) );
            break;
        }
        // A new list is built on every call, so callers may change it without affecting the
        // factory's listener map.
        return l_consumers;
    }
}
