package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter.CdmwObjs;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter.AbstractConverter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter.EDM.EDATypeConverter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.EDM.ConfigurationProvider;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Application;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Node;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_System;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.StateInfoEnum;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SystemMissionType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.systeminstanceinfo.SystemInstanceInfoRetriever;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.CommonDataConfiguration;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.StateInfoType;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.SystemMission;

import eu.cardamom.CdmwPlatformMngt.Application;
import eu.cardamom.CdmwPlatformMngt.ApplicationsHolder;
import eu.cardamom.CdmwPlatformMngt.ApplicationsIteratorHolder;
import eu.cardamom.CdmwPlatformMngt.Host;
import eu.cardamom.CdmwPlatformMngt.HostsHolder;
import eu.cardamom.CdmwPlatformMngt.HostsIteratorHolder;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The converter class to convert 
 * objects of CORBA type {@link eu.cardamom.CdmwPlatformMngt.System} to
 * TSUP objects {@link TSS_System}
 */
public class CdmwObjSystemConverter extends AbstractConverter<eu.cardamom.CdmwPlatformMngt.System>{
    /**
     * Standard converter for the CDMW type {@link eu.cardamom.CdmwPlatformMngt.System}
     * to the TSUP/TSS type {@link TSS_System}.
     * 
     * An already converted object with the same element path is returned
     * from the cache of {@link AbstractConverter}.<br><br>
     * 
     * If the mission and state information can't be read from the EDM configuration,
     * an error is logged and unknown values are set.<br><br>
     * 
     * Applications whose names match one of the configured black list
     * expressions are discarded.
     * 
     * @param p_obj  CDMW object of type {@link eu.cardamom.CdmwPlatformMngt.System}
     * @return       {@link TSS_System} object.
     */
    @Override
    public TSS_System convert(eu.cardamom.CdmwPlatformMngt.System p_obj) {

        String l_elementPath = p_obj.element_path();
        String l_elementName = p_obj.name();               
        // check if the object by the element path does exist
        if(getObject(l_elementPath)!=null){
            // getObject is called twice. A cached system is returned unchanged, without re-reading
            // EDM data, applications or hosts.
            return (TSS_System)getObject(l_elementPath);
        }        
        // create the managed object
        TSS_System l_tsys = createManagedObject(l_elementName,l_elementPath,TSS_System::new);        
        
        // set the master data from EDM
        try {
            // fetching the informations from EDM
            CommonDataConfiguration  l_edaCommDataConf =
                    ConfigurationProvider.getInstance().getSystemDataConfiguration();
            // The mission comes from SystemInstanceInfoRetriever, but the state info comes from
            // the EDM system data configuration.
            SystemMission l_edaSysMission = SystemInstanceInfoRetriever.getEDASystemMissionInfo();
            StateInfoType l_edaStateInfo = l_edaCommDataConf.getCommonMngObj().getSystem().
                    getSystemStateInfo();
            
            // convert to corresponding TSUP type
            l_tsys.setSystemMission(EDATypeConverter.SystemMission(l_edaSysMission));
            // Switching on a null enum throws NullPointerException, so a missing mission or state
            // value also ends in the catch block below.
            l_tsys.setStateInfo(EDATypeConverter.StateInfo(l_edaStateInfo));
        } catch (Exception l_ex) {
            // Any exception from the EDM reads or conversions lands here, so both fields fall back
            // to unknown even if only one of them failed.
            ConfigurationEntity.getLogger().
                    logMessage("ERROR", "Can't get SystemMission and StateInfo from EDM configuration ", l_ex);
            // in case of exception we set the default values
            l_tsys.setSystemMission(SystemMissionType.UNKNOWN);
            l_tsys.setStateInfo(StateInfoEnum.Unknown);
            
        }
        
        // convert applications and set them in TSS_System
        CdmwObjApplicationConverter l_appconv = new CdmwObjApplicationConverter();
        
        List<Pattern> l_blackList = new LinkedList<>();
        List<String> l_regExprs = ConfigurationEntity.getInstance().getCDMWApplicationFilterConfiguration().getBlackListRegex();
        l_regExprs.forEach(l_regex -> {
            ConfigurationEntity.getLogger().
                    logMessage("DEBUG_5", "Prepare regex pattern "+l_regex);
            // Patterns are compiled once, before the application loop. An invalid expression
            // throws PatternSyntaxException out of convert, and the system is then never saved.
            l_blackList.add(Pattern.compile(l_regex));
        });
        
        ConfigurationEntity.getLogger().
                logMessage("DEBUG_1", "Convert applications from cdmw ..."); 
        
        int l_applNumber = p_obj.get_number_of_applications();
        ApplicationsHolder l_objsHolder = new ApplicationsHolder();
        ApplicationsIteratorHolder l_objsIter = new ApplicationsIteratorHolder();
        // The requested count equals the reported count, so every application is expected in
        // l_objsHolder.value. The iterator holder is not read.
        p_obj.get_all_applications(l_applNumber, l_objsHolder, l_objsIter);  
        
        List<TSS_Application> l_tssApps = new LinkedList<TSS_Application>();
        
        for (Application l_sysAppl : l_objsHolder.value) {
            String l_name = l_sysAppl.name();
            boolean l_discard = false;
            for (Pattern l_pttrn : l_blackList){
                Matcher l_matcher = l_pttrn.matcher(l_name);
                // matches() must cover the whole name, so a pattern for a name fragment needs
                // leading and trailing ".*".
                if(l_matcher.matches()){
                    ConfigurationEntity.getLogger().
                            logMessage("DEBUG_5", "Discard Application "+
                            l_name+" because it matches with "+l_pttrn.pattern());
                    l_discard = true;
                    break;
                }
            }
            // With an empty black list no application is discarded.
            if(!l_discard){
                l_tssApps.add(l_appconv.convert(l_sysAppl));
            }
        }
        
        l_tsys.setApplications(l_tssApps);        

        // convert nodes
        ConfigurationEntity.getLogger().
                logMessage("DEBUG_1", "Convert nodes from cdmw ..."); 
        
        int l_numbOfHosts = p_obj.get_number_of_hosts();        
        HostsHolder l_hostHolder = new HostsHolder();
        HostsIteratorHolder l_hostIter = new HostsIteratorHolder();
        
        p_obj.get_all_hosts(l_numbOfHosts, l_hostHolder, l_hostIter);
        // The node converter receives only the applications that passed the black list, so
        // applications must be converted before nodes.
        CdmwObjNodeConverter l_nodeconv = new CdmwObjNodeConverter(l_tssApps);
        
        List<TSS_Node> l_tssNode = new LinkedList<TSS_Node>();
        
        for (Host l_sysHost : l_hostHolder.value) {
            l_tssNode.add(l_nodeconv.convert(l_sysHost));
        }
        
        l_tsys.setNodes(l_tssNode);
        
        // The object is cached only after applications and nodes are set, so later calls with the
        // same element path get the complete system.
        saveObject(l_tsys);
        
        return l_tsys;
    }   
}
