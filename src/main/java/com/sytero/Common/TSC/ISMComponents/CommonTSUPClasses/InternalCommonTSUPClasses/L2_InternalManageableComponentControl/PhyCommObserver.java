/*
 * Receives supervision events for physical communication entities, turns them into start and stop
 * orders on an executor, and records their reported technical status with a bounded automatic
 * restart. The constructor resolves the managed element and the system from a context. It also
 * creates a PhyCommManager that holds this servant's CORBA reference, and reads the restart limit.
 * registryForNotification registers the element's own PhyComm objects with that manager and marks
 * the observer initialized, which stopAllPhyComm requires; _notify, setPComunication and
 * startAllPhyComm do not test that flag. _notify maps a requestedState change to executor orders
 * and then writes NO_ACTION back, while setPComunication stores a status and may restart every
 * registered communication.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.InternalCommonTSUPClasses.L2_InternalManageableComponentControl;

import cdmw.clock.UtcTimeServiceImpl;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwTimeServiceAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.TechSupParams.TechSupParamsRetriever;
import com.sytero.Common.TSC.ISMData.TechnicalSupervisionData.ManagedObjectStatus.TypeClasses.PhysicalCommunicationTechnicalStatusType;
import com.sytero.Common.TSC.ISMData.TechnicalSupervisionData.SharedData.External.TypeClasses.SupObject;
import com.sytero.Common.TSC.ISMInterfaces.Transversal.L1_ManageableComponentControlOrders;
import com.sytero.EDM.EDA.ISMComponents.EDMCommonClasses.InternalEDMCommonClasses.ISM_InternalEDM.ISM_Internal_Offline4FConfAccess.logger.InitializationException;
import com.sytero.tech.perfo.TraceBean;

import eu.cardamom.CdmwPlatformMngt.AttributeNotFound;
import eu.cardamom.CdmwPlatformMngt.Entity;
import eu.cardamom.CdmwPlatformMngt.EntityHelper;
import eu.cardamom.CdmwPlatformMngt.Event;
import eu.cardamom.CdmwPlatformMngt.EventKind;
import eu.cardamom.CdmwPlatformMngt.IncompatibleStatus;
import eu.cardamom.CdmwPlatformMngt.ManagedElement;
import eu.cardamom.CdmwPlatformMngt.ManagedElementContexts.ManagedElementContext;
import eu.cardamom.CdmwPlatformMngt.Owner;
import eu.cardamom.CdmwPlatformMngt.PropertyChange;
import eu.cardamom.CdmwPlatformMngt.PropertyInfo;
import eu.cardamom.CdmwPlatformMngt.ReadOnlyAttribute;
import eu.cardamom.CdmwPlatformMngt.SupervisionObserver;
import eu.cardamom.CdmwPlatformMngt.SupervisionObserverPOA;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CosPropertyService.InvalidPropertyName;
import org.omg.CosPropertyService.PropertyNotFound;

/**
 * CORBA servant for the supervision observer interface; the reference obtained from it in the
 * constructor is handed to the manager, and supervision events then arrive through _notify.
 */
public class PhyCommObserver
        extends SupervisionObserverPOA
{
    // Fields
    private static final String NEW_VALUE_MSG        = "PhyCommObserver::_notify new value received is %s";

    /**
     * Object which manages physical communication events.
     */
    private final PhyCommManager m_phy;

    /**
     * Built from the context in setContext; its getOwnPhyComms list decides whether the
     * constructor reads the restart limit and which objects registryForNotification registers.
     */
    private Element              m_element;

    /**
     * CORBA ORB object.
     */
    private final ORB            m_orb;

    /**
     * Physical communication observer executor interface.
     */
    private final L1_ManageableComponentControlOrders m_executor;

    /**
     * Written by registryForNotification and read by stopAllPhyComm, both through synchronized
     * accessors on this object, so a value set in one thread is seen in another.
     */
    private boolean m_isInitialized = false;

    /**
     * Shared logger; the PERFO level check is used below to skip building trace beans and reading
     * the clock when that level is off.
     */
    private final TSCLogger m_logger;

    /**
     * Replaced together with m_element by setContext; m_system resolves the element path carried
     * by each incoming event in _notify.
     */
    private ManagedElementContext m_elementContext;
    private eu.cardamom.CdmwPlatformMngt.External.System m_system;


    // Methods

    /**
     * Constructor.
     * @param p_executor
     * @param p_elementContext
     * @param p_orb
     */
    public PhyCommObserver(L1_ManageableComponentControlOrders p_executor,
                           ManagedElementContext p_elementContext,
                           ORB p_orb)
    {
        m_executor = p_executor;
        // setContext must run before the own-PhyComm check below because it is what builds
        // m_element.
        this.setContext(p_elementContext);
        m_orb = p_orb;
        m_phy = new PhyCommManager();
        // _this gives the CORBA object reference for this servant, and the manager keeps it as the
        // observer for the PhyComm objects it will register.
        SupervisionObserver l_observer = this._this(m_orb);
        m_phy.setObserver(l_observer);
        m_logger = TSCLogger.getInstance();

        // An element that owns no PhyComm returns here, so the static restart limit on PhyComm is
        // left at whatever value it already held.
        if (!(this.m_element.getOwnPhyComms().size() > 0))
            return;

        try
        {
            // The limit is set through a static PhyComm setter, so it is shared by all PhyComm
            // objects; if reading it fails the error is logged and construction still completes.
            int l_maxRestart = TechSupParamsRetriever.maxLogicalCommRestartAttempt();
            PhyComm.setMaxRestartAttempt(l_maxRestart);
            m_logger.log("INFO", "Max PhyComm AutoRestart Attempt " + l_maxRestart);
        }
        catch (InitializationException l_e)
        {
            m_logger.log("ERROR", "Get LogicalCommRestartAttempt", l_e);
        }
    }

    /**
     * Method invoked by supervision to notify change of physical communication status.
     */
    public void _notify(Event p_event)
    {
        String l_entityElementPath = p_event.element_path;
        String l_newValue = "";
        String l_phyCommName = "";

        // Only property change events are handled. Every other event returns before any
        // lookup, and requestedState is not reset for it.
        if(EventKind._PROPERTY_CHANGE != p_event.event_kind.value())
        {
            return;
        }

        // The event path is resolved through the system from the context and narrowed to Entity;
        // the entity's own element path, not the event string, becomes the SupObject id sent to
        // the executor.
        ManagedElement l_manageEntity = m_system.get_element(l_entityElementPath);
        Entity l_entity = EntityHelper.narrow(l_manageEntity);

        l_phyCommName = l_entity.element_path();
        // to enter value in SupObject
        SupObject l_pCommId = new SupObject();
        l_pCommId.setId(l_phyCommName);
        // Only the requestedState entry matters; an event without it logs a warning and returns
        // before the NO_ACTION reset at the end.
        PropertyInfo l_propInfo = PhyCommObserver.getInfoFromEvent(p_event);

        if(null == l_propInfo)
        {
            m_logger.log("WARN", "Property not found: requestedState");
            return;
        }

        // The value is read as a string; ATTACHED, DETACHED and RESTART are acted on, and any
        // other value goes straight to the NO_ACTION reset below.
        l_newValue = l_propInfo.property_new_value.extract_string();

        m_logger.log("DEBUG_1",
                     String.format(NEW_VALUE_MSG, l_newValue));

        // ATTACHED sends one start order for this entity; the trace bean is built only when PERFO
        // is enabled, and the order is sent either way.
        if(l_newValue.equals("ATTACHED"))
        {
        	if(m_logger.isLevelEnabled("PERFO"))
        	{
	        	// The base is 141427 days in tenths of a microsecond: 141427 × 86400000000 × 10 =
	        	// 122192928000000000, and subtracting it from the clock reading makes the count
	        	// start at the POSIX epoch.
	        	final long DAYS_DCE_TO_POSIX = 141427;
	        	final long USEC_IN_A_DAY = 86400000000l;
	        	final long DECIMAL_PRECISION = 10;
	        	long l_time_base = DAYS_DCE_TO_POSIX * USEC_IN_A_DAY * DECIMAL_PRECISION;
	        
	        	CdmwTimeServiceAccessor l_cdmwTimeAccessor = CdmwTimeServiceAccessor.getInstance();
	        	cdmw.clock.UtcTimeServiceImpl l_utcClock = l_cdmwTimeAccessor.getUtcTimeService();
	        	long l_currentTimeCdmw = CdmwTimeServiceAccessor.getCurrentTimeFromClock(l_utcClock);
		
	        	long l_currentTimeEpoch = l_currentTimeCdmw - l_time_base;
		
	        	// Dividing tenths of a microsecond by 10000 gives milliseconds for
	        	// Instant.ofEpochMilli; for example 15000 ticks past the base become 1 ms, the
	        	// remaining 5000 being dropped by integer division.
	        	long l_currentTime = l_currentTimeEpoch / 10000;
	        	
	        	 LocalDateTime l_localDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(l_currentTime),
	        			    ZoneId.of( "Z" )
	        			);
		        
	        	// Both the instant and the formatter use zone Z, so the trace time is UTC with
	        	// millisecond precision, for example 1970-01-01T00:00:00.001Z for the 15000-tick
	        	// case above.
	        	DateTimeFormatter l_format = DateTimeFormatter.ofPattern( "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" )
	                    .withZone( ZoneId.of( "Z" ) );
	        	
	        	TraceBean l_tb = new TraceBean();
	        	l_tb.setResourceName("ManagedObject");
	        	l_tb.setCategory("CDMWEventRcv");
	        	l_tb.addResourceKey("ElementPath", l_phyCommName);
	        	l_tb.addOrderData("name", "StartPComunication").addOrderData("absoluteTime",l_localDateTime.format(l_format));
	        	// The lComm value is optional for the trace: if the property is missing, badly
	        	// named or not a string, the exception is logged at DEBUG_2 and the trace is still
	        	// logged without it.
	        	try {
	        		l_tb.addOrderData("controlData.LComElementPath",l_entity.get_property_value("lComm").extract_string());
		        } catch (BAD_OPERATION | PropertyNotFound | InvalidPropertyName e) {
		        	m_logger.log("DEBUG_2", e);
				}
	        	
	        	m_logger.log("PERFO", l_tb);
        	}
        	
        	// Start order for this one entity only, issued after the optional trace so the trace
        	// time precedes the order.
        	getExecutor().startPCommunication(l_pCommId);
        	m_logger.log("DEBUG_1",
        	             "PhyCommObserver::_notify startPCommunication is processed");
        	
        }
        else if(l_newValue.equals("DETACHED"))
        {
        	// DETACHED follows the same pattern as ATTACHED, with a StopPComunication trace and a
        	// stop order.
        	if(m_logger.isLevelEnabled("PERFO"))
        	{
	        	final long DAYS_DCE_TO_POSIX = 141427;
	        	final long USEC_IN_A_DAY = 86400000000l;
	        	final long DECIMAL_PRECISION = 10;
	        	long l_time_base = DAYS_DCE_TO_POSIX * USEC_IN_A_DAY * DECIMAL_PRECISION;
	        
	        	CdmwTimeServiceAccessor l_cdmwTimeAccessor = CdmwTimeServiceAccessor.getInstance();
	        	cdmw.clock.UtcTimeServiceImpl l_utcClock = l_cdmwTimeAccessor.getUtcTimeService();
	        	long l_currentTimeCdmw = CdmwTimeServiceAccessor.getCurrentTimeFromClock(l_utcClock);
	        	long l_currentTimeEpoch = l_currentTimeCdmw - l_time_base;
	        	long l_currentTime = l_currentTimeEpoch / 10000;
	        
	        	LocalDateTime l_localDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(l_currentTime),
        			    ZoneId.of( "Z" )
        			);
		        
	        	DateTimeFormatter l_format = DateTimeFormatter.ofPattern( "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" )
	                    .withZone( ZoneId.of( "Z" ) );
	        	
	        	TraceBean l_tb = new TraceBean();
	        	l_tb.setResourceName("ManagedObject");
	        	l_tb.setCategory("CDMWEventRcv");
	        	l_tb.addResourceKey("ElementPath", l_phyCommName);
	        	l_tb.addOrderData("name", "StopPComunication").addOrderData("absoluteTime",l_localDateTime.format(l_format));
	        	try {
	        		l_tb.addOrderData("controlData.LComElementPath",l_entity.get_property_value("lComm").extract_string());
		        } catch (BAD_OPERATION | PropertyNotFound | InvalidPropertyName e) {
		        	m_logger.log("DEBUG_2", e);
				}
	        	m_logger.log("PERFO", l_tb);
        	}
            getExecutor().stopPCommunication(l_pCommId);

            m_logger.log("DEBUG_1", "PhyCommObserver::_notify stopPCommunication is processed");
        }
        else if(l_newValue.equals("RESTART"))
        {
        	// RESTART logs a RestartPComunication trace, then a stop trace and stop order, then a
        	// start trace and start order, so the PERFO log shows three entries for one event.
        	if(m_logger.isLevelEnabled("PERFO"))
	        {
	        	final long DAYS_DCE_TO_POSIX = 141427;
	        	final long USEC_IN_A_DAY = 86400000000l;
	        	final long DECIMAL_PRECISION = 10;
	        	long l_time_base = DAYS_DCE_TO_POSIX * USEC_IN_A_DAY * DECIMAL_PRECISION;
	        
	        	CdmwTimeServiceAccessor l_cdmwTimeAccessor = CdmwTimeServiceAccessor.getInstance();
	        	cdmw.clock.UtcTimeServiceImpl l_utcClock = l_cdmwTimeAccessor.getUtcTimeService();
	        	long l_currentTimeCdmw = CdmwTimeServiceAccessor.getCurrentTimeFromClock(l_utcClock);
	        	long l_currentTimeEpoch = l_currentTimeCdmw - l_time_base;
	        	long l_currentTime = l_currentTimeEpoch / 10000;
	        	
	        	LocalDateTime l_localDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(l_currentTime),
        			    ZoneId.of( "Z" )
        			);
		        
	        	DateTimeFormatter l_format = DateTimeFormatter.ofPattern( "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" )
	                    .withZone( ZoneId.of( "Z" ) );
	
	        	TraceBean l_tbRestart = new TraceBean();
	        	l_tbRestart.setResourceName("ManagedObject");
	        	l_tbRestart.setCategory("CDMWEventRcv");
	        	l_tbRestart.addResourceKey("ElementPath", l_phyCommName);
	        	l_tbRestart.addOrderData("name", "RestartPComunication").addOrderData("absoluteTime",l_localDateTime.format(l_format));
	        	try {
	        		l_tbRestart.addOrderData("controlData.LComElementPath",l_entity.get_property_value("lComm").extract_string());
		        } catch (BAD_OPERATION | PropertyNotFound | InvalidPropertyName e) {
		        	m_logger.log("DEBUG_2", e);
				}
	        	m_logger.log("PERFO", l_tbRestart);
	        }
            /*
            Restart is treated as a stop start.
            */
            if(m_logger.isLevelEnabled("PERFO"))
	        {
	        	final long DAYS_DCE_TO_POSIX = 141427;
	        	final long USEC_IN_A_DAY = 86400000000l;
	        	final long DECIMAL_PRECISION = 10;
	        	long l_time_base = DAYS_DCE_TO_POSIX * USEC_IN_A_DAY * DECIMAL_PRECISION;
	        	
	        	CdmwTimeServiceAccessor l_cdmwTimeAccessor = CdmwTimeServiceAccessor.getInstance();
	        	cdmw.clock.UtcTimeServiceImpl l_utcClock = l_cdmwTimeAccessor.getUtcTimeService();
	        	long l_currentTimeCdmw = CdmwTimeServiceAccessor.getCurrentTimeFromClock(l_utcClock);
		
	        	long l_currentTimeEpoch = l_currentTimeCdmw - l_time_base;
		
	        	long l_currentTime = l_currentTimeEpoch / 10000;
	        	
	        	 LocalDateTime l_localDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(l_currentTime),
	        			    ZoneId.of( "Z" )
	        			);
		        
	        	DateTimeFormatter l_format = DateTimeFormatter.ofPattern( "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" )
	                    .withZone( ZoneId.of( "Z" ) );
	        	
	        	TraceBean l_tb = new TraceBean();
	        	l_tb.setResourceName("ManagedObject");
	        	l_tb.setCategory("CDMWEventRcv");
	        	l_tb.addResourceKey("ElementPath", l_phyCommName);
	        	l_tb.addOrderData("name", "StopPComunication").addOrderData("absoluteTime",l_localDateTime.format(l_format));
	        	try {
	        		l_tb.addOrderData("controlData.LComElementPath",l_entity.get_property_value("lComm").extract_string());
		        } catch (BAD_OPERATION | PropertyNotFound | InvalidPropertyName e) {
		        	m_logger.log("DEBUG_2", e);
				}
	        	m_logger.log("PERFO", l_tb);
	        }
            // Stop is sent before start so the entity goes through a full stop and then starts
            // again; swapping the two calls would leave it stopped.
            getExecutor().stopPCommunication(l_pCommId);
            
            if(m_logger.isLevelEnabled("PERFO"))
	        {
	        	final long DAYS_DCE_TO_POSIX = 141427;
	        	final long USEC_IN_A_DAY = 86400000000l;
	        	final long DECIMAL_PRECISION = 10;
	        	long l_time_base = DAYS_DCE_TO_POSIX * USEC_IN_A_DAY * DECIMAL_PRECISION;
	        	
	        	CdmwTimeServiceAccessor l_cdmwTimeAccessor = CdmwTimeServiceAccessor.getInstance();
	        	cdmw.clock.UtcTimeServiceImpl l_utcClock = l_cdmwTimeAccessor.getUtcTimeService();
	        	long l_currentTimeCdmw = CdmwTimeServiceAccessor.getCurrentTimeFromClock(l_utcClock);
		
	        	long l_currentTimeEpoch = l_currentTimeCdmw - l_time_base;
		
	        	long l_currentTime = l_currentTimeEpoch / 10000;
	        	
	        	 LocalDateTime l_localDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(l_currentTime),
	        			    ZoneId.of( "Z" )
	        			);
		        
	        	DateTimeFormatter l_format = DateTimeFormatter.ofPattern( "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" )
	                    .withZone( ZoneId.of( "Z" ) );
	        	
	        	TraceBean l_tb = new TraceBean();
	        	l_tb.setResourceName("ManagedObject");
	        	l_tb.setCategory("CDMWEventRcv");
	        	l_tb.addResourceKey("ElementPath", l_phyCommName);
	        	l_tb.addOrderData("name", "StartPComunication").addOrderData("absoluteTime",l_localDateTime.format(l_format));
	        	try {
	        		l_tb.addOrderData("controlData.LComElementPath",l_entity.get_property_value("lComm").extract_string());
		        } catch (BAD_OPERATION | PropertyNotFound | InvalidPropertyName e) {
		        	m_logger.log("DEBUG_2", e);
				}
	        	m_logger.log("PERFO", l_tb);
	        }
        	
            getExecutor().startPCommunication(l_pCommId);

            m_logger.log("DEBUG_1", "PhyCommObserver::_notify restartPCommunication is processed");
        }

        // set RequestedState like "NO_ACTION" after to process event
        Any l_noActionValue = m_orb.create_any();
        // The reset runs after every requestedState value read above, including unrecognised ones;
        // it is written as USER_DEFINED, and a refusal for incompatible status, a missing
        // attribute or a read-only attribute is only logged at DEBUG_2.
        l_noActionValue.insert_string("NO_ACTION");

        try
        {
            l_entity.set_attribute("requestedState",
                                   l_noActionValue,
                                   Owner.USER_DEFINED);
        }
        catch (IncompatibleStatus | AttributeNotFound | ReadOnlyAttribute l_e)
        {
            m_logger.log("DEBUG_2", l_e);
        }
    }

    public L1_ManageableComponentControlOrders getExecutor()
    {
        return m_executor;
    }
    /**
     * Method returning the requestedState property information carried by the event.
     * @param p_event Event containing new value for the attribute requestedState.
     * @return PropertyInfo containing event information for the property requestedState, or null if absent.
     */
    private static PropertyInfo getInfoFromEvent(Event p_event)
    {
        // Scans property_infos in order and returns the first entry named requestedState; an empty
        // array or one without that name yields null, which _notify turns into a warning.
        PropertyInfo l_return = null;

        // An event whose runtime type is not PropertyChange fails here with ClassCastException.
        PropertyChange l_propertyChange = (PropertyChange) p_event;

        PropertyInfo[] l_infos = l_propertyChange.property_infos;

        for(PropertyInfo l_propInfo : l_infos)
        {
            if(l_propInfo.property_name.equals("requestedState"))
            {
                l_return = l_propInfo;
                break;
            }
        }
        return l_return;
    }

    /**
     * Synchronized on this object, like setInitialize, so readers see the flag last written by
     * registryForNotification.
     */
    private synchronized boolean isInitialized()
    {
        return m_isInitialized;
    }

    /**
     * Method used to access physical communication objects.
     * @return the object managing physical communication events.
     */
    public PhyCommManager phyCommManager()
    {
        return m_phy;
    }

    /**
     * Method registering the physical communication objects owned by the managed element.
     */
    public void registryForNotification()
    {
        // Each owned PhyComm is offered to the manager; a false result is logged as a
        // duplicate-name warning and the loop moves on to the next one.
        List<PhyComm> l_phyComms = m_element.getOwnPhyComms();

        for(PhyComm l_phyComm : l_phyComms)
        {
            boolean l_isRegistered = this.phyCommManager().registerPhyComm(l_phyComm);

            if(!l_isRegistered)
            {
                m_logger.log("WARN",
                             "WARNING: Malformed scenario, there is a process with two entities (property entityType==PHYCOMM) with the same name");
            }
            else
            {
                m_logger.log("INFO", "Entity " + l_phyComm.getID() + " registered");
            }
        }
        // The flag is set even when some registrations were refused, so stopAllPhyComm then runs
        // over whatever the manager accepted.
        setInitialize(true);
    }

    /**
     * Rebuilds m_element and m_system from the given context; objects already registered in m_phy
     * are not touched by this call.
     */
    public void setContext(ManagedElementContext p_elementContext)
    {
        m_elementContext = p_elementContext;
        m_element = new Element(m_elementContext);
        m_system = m_elementContext.the_system();
    }

    private synchronized void setInitialize(boolean p_state)
    {
        m_isInitialized = p_state;
    }

    /**
    * Method managed by the executor layer to set the physical communication status.
    * If the status is equal to DEGRADED or FAILED, the autoRestart fonctionality is used.
    * A new loop is started while the max number of autorestart is not reached.
    * @param p_objId Object identifying the monitored entity by its name.
    * @param p_pCommType Status of the physical communication.
    */
    public void setPComunication(SupObject p_objId, PhysicalCommunicationTechnicalStatusType p_pCommType)
    {
        // Lookup is by the SupObject id in the manager; an id that was never registered yields
        // null, and the status is then dropped with only a warning.
        PhyComm l_phyCommEntity = this.phyCommManager().getPhyComm(p_objId.getId());

        if(null != l_phyCommEntity)
        {
        	if(m_logger.isLevelEnabled("PERFO")) { 
	        	final long DAYS_DCE_TO_POSIX = 141427;       
	        	final long USEC_IN_A_DAY = 86400000000l;       
	        	final long DECIMAL_PRECISION = 10;       
	        	long l_time_base = DAYS_DCE_TO_POSIX * USEC_IN_A_DAY * DECIMAL_PRECISION;        
	        	CdmwTimeServiceAccessor l_cdmwTimeAccessor = CdmwTimeServiceAccessor.getInstance();
	        	cdmw.clock.UtcTimeServiceImpl l_utcClock = l_cdmwTimeAccessor.getUtcTimeService();
	        	long l_currentTimeCdmw = CdmwTimeServiceAccessor.getCurrentTimeFromClock(l_utcClock);
        	    long l_currentTimeEpoch = (l_currentTimeCdmw - l_time_base);
			
	        	long l_currentTime = l_currentTimeEpoch / 10000 ;
		
            
	        	LocalDateTime l_localDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(l_currentTime),
        			    ZoneId.of( "Z" )
        			);
		        
	        	DateTimeFormatter l_format = DateTimeFormatter.ofPattern( "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" )
	                    .withZone( ZoneId.of( "Z" ) );
	        
	        	TraceBean l_tb = new TraceBean();
	        	l_tb.setResourceName("ManagedObject");
	        	l_tb.setCategory("RMIReqRcv");
	        	l_tb.addResourceKey("ElementPath", p_objId.getId());
	        	l_tb.addOrderData("name", "SetPComunication").addOrderData("absoluteTime",l_localDateTime.format(l_format)).addOrderData("monitoringData.TechStatus", p_pCommType.name());
	        	// The trace records the entity's lComm property as the linked element path.
	        	l_tb.addOrderData("controlData.LComElementPath", l_phyCommEntity.getProperty("lComm"));
	        
	        	m_logger.log("PERFO", l_tb);
        	}

            // The status is stored before the restart decision, so the entity keeps DEGRADED or
            // FAILED even when the limit stops further restarts.
            l_phyCommEntity.setState(p_pCommType);

            // With a limit of 3, failures seen at counts 0, 1 and 2 each raise the count and
            // restart; the fourth finds 3, resets the count to 0 and logs an error, so a fifth
            // failure starts a new round; with a limit of 0 no restart is ever made.
            if(p_pCommType == PhysicalCommunicationTechnicalStatusType.DEGRADED
                    || p_pCommType == PhysicalCommunicationTechnicalStatusType.FAILED)
            {
                // Get current restart attempt
                int l_currentRestart = l_phyCommEntity.getCurrentAutoRestartAttempt();

                if(l_currentRestart < PhyComm.getMaxRestartAttempt())
                {
                    // Increment autorestart attempt value and restart all physical communications
                    l_phyCommEntity.setCurrentAutoRestartAttempt(l_currentRestart + 1);

                    m_logger.log("WARN",
                                 "Failure status for the physical communication " + p_objId.getId() +
                                 ". Autorestart attempt: " + l_phyCommEntity.getCurrentAutoRestartAttempt());
                    if(m_logger.isLevelEnabled("PERFO")) {
	                	final long DAYS_DCE_TO_POSIX = 141427;       
	                	final long USEC_IN_A_DAY = 86400000000l;       
	                	final long DECIMAL_PRECISION = 10;       
	                	long l_time_base = DAYS_DCE_TO_POSIX * USEC_IN_A_DAY * DECIMAL_PRECISION;        
	                	CdmwTimeServiceAccessor l_cdmwTimeAccessor = CdmwTimeServiceAccessor.getInstance();
	                	cdmw.clock.UtcTimeServiceImpl l_utcClock = l_cdmwTimeAccessor.getUtcTimeService();
	                	long l_currentTimeCdmw = CdmwTimeServiceAccessor.getCurrentTimeFromClock(l_utcClock);
                		long l_currentTimeEpoch = (l_currentTimeCdmw - l_time_base);
			
	                	long l_currentTime = l_currentTimeEpoch / 10000 ;
	                    
	                	
	                	LocalDateTime l_localDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(l_currentTime),
	            			    ZoneId.of( "Z" )
	            			);
	    		        
	                	DateTimeFormatter l_format = DateTimeFormatter.ofPattern( "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" )
	    	                    .withZone( ZoneId.of( "Z" ) );
	                
	                	TraceBean l_tb = new TraceBean();
	                	l_tb.setResourceName("ManagedObject");
	                	l_tb.setCategory("RMIReqRcv");
	                	l_tb.addResourceKey("ElementPath", p_objId.getId());
	                	l_tb.addOrderData("name", "RestablishPComunication").addOrderData("absoluteTime",l_localDateTime.format(l_format)).addOrderData("monitoringData.TechStatus",p_pCommType.name());
	                	l_tb.addOrderData("controlData.LComElementPath", l_phyCommEntity.getProperty("lComm"));
	                
	                	m_logger.log("PERFO", l_tb);
                    }
                    // The restart covers every registered PhyComm that reports itself startable,
                    // not only the one whose status failed.
                    this.startAllPhyComm();
                }
                else
                {
                    l_phyCommEntity.setCurrentAutoRestartAttempt(0);
                    String l_message = "Max number of Autorestart attempts reached for physical communication: " +
                                       p_objId.getId();

                    m_logger.log("ERROR", l_message);
                }
            }
            else
            {
                // No More Auto Restart, AutoRestart reinitialization
                l_phyCommEntity.setCurrentAutoRestartAttempt(0);
            }
        }
        else
        {
            m_logger.log("WARN",
                         "Unable to set status for the physical communication named " + p_objId.getId() +
                         ". PhyComm unknown");
        }
    }

    /**
     * Method used by the executor to start processing of physical communication objects.
     */
    public void startAllPhyComm()
    {
        // Unlike stopAllPhyComm this does not test the initialized flag; it walks whatever the
        // manager currently holds and skips entries that are not startable.
        List<PhyComm> l_pCommList = this.phyCommManager().getAllRegisteredPhyComm();

        for(PhyComm l_currentEntity : l_pCommList)
        {
            boolean l_isStartable = l_currentEntity.isStartable();

            if(l_isStartable)
            {
                this.getExecutor().startPCommunication(l_currentEntity.toSupObject());
                // A fresh Any from the ORB carries NO_ACTION for each started entity, written
                // through PhyComm.setAttribute after the start order.
                Any l_noActionValue = m_orb.create_any();
                l_noActionValue.insert_string("NO_ACTION");
                l_currentEntity.setAttribute(l_noActionValue);
            }
        }
    }

    /**
     * Method used by the executor to stop processing of physical communication objects.
     */
    public void stopAllPhyComm()
    {
        // Before registryForNotification has run this only warns; afterwards each entry that
        // supports orders gets a stop order, loses its observer and is set to NO_ACTION, in that
        // order, and other entries are left untouched.
        if(this.isInitialized())
        {
            List<PhyComm> l_pCommList = this.phyCommManager().getAllRegisteredPhyComm();

            for(PhyComm l_currentEntity : l_pCommList)
            {
                boolean l_isSupported = l_currentEntity.isOrderSupported();

                if(l_isSupported)
                {
                    this.getExecutor().stopPCommunication(l_currentEntity.toSupObject());
                    l_currentEntity.removeObserver();
                    Any l_noActionValue = m_orb.create_any();
                    l_noActionValue.insert_string("NO_ACTION");
                    l_currentEntity.setAttribute(l_noActionValue);
                }
            }
        }
        else
        {
            m_logger.log("WARN", "Observer not initialized ");
        }
    }

}
