/*
 * Builds the TSS_System root from a SystemSnapshot, reusing a stored instance for an already-known
 * element path. System mission and state info are read from the EDA configuration, and any failure
 * while doing so sets both to their unknown values. Applications whose names fully match a
 * configured blacklist regex are dropped, and the rest are converted in snapshot order. The node
 * converter is built only after that filtering because it receives the list of retained
 * application snapshots. Every host is then converted to a node, and the system is saved before it
 * is returned.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter.CDMW;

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

import eu.cardamom.CdmwPlatformMngt.ApplicationSnapshot;
import eu.cardamom.CdmwPlatformMngt.HostSnapshot;
import eu.cardamom.CdmwPlatformMngt.SystemSnapshot;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CdmwSystemConverter extends AbstractConverter<SystemSnapshot>
{
    @Override
    public TSS_System convert(SystemSnapshot p_m)
    {
        // Same element-path lookup as the other converters; a hit skips the configuration reads
        // and all child conversion.
        if (getObject(p_m.element_path) != null)
        {
            return (TSS_System) getObject(p_m.element_path);
        }

        TSS_System l_tsys = createManagedObject(p_m.system_name, p_m.element_path, TSS_System::new);

        // SystemMission and StateInfo are read from the EDA configuration
        try
        {
            final CommonDataConfiguration l_edaCommDataConf = ConfigurationProvider.getInstance().getSystemDataConfiguration();
            final SystemMission l_edaSysMission = SystemInstanceInfoRetriever.getEDASystemMissionInfo();
            final StateInfoType l_edaStateInfo = l_edaCommDataConf.getCommonMngObj().getSystem().getSystemStateInfo();

            l_tsys.setSystemMission(EDATypeConverter.SystemMission(l_edaSysMission));
            l_tsys.setStateInfo(EDATypeConverter.StateInfo(l_edaStateInfo));

        }
        catch (Exception l_ex)
        {
            ConfigurationEntity.getLogger().logMessage("ERROR", "Can't get SystemMission and StateInfo from EDM configuration ", l_ex);
            l_tsys.setSystemMission(SystemMissionType.UNKNOWN);
            l_tsys.setStateInfo(StateInfoEnum.Unknown);
        }
        
        final CdmwApplicationConverter l_appconv = new CdmwApplicationConverter();
        final List<ApplicationSnapshot> l_relevantApplications = new LinkedList<>();
        List<Pattern> l_blackList = new LinkedList<>();
        // Patterns are compiled once per convert call, before the application loop; a regex that
        // Pattern.compile rejects throws PatternSyntaxException out of convert, because it is
        // outside the try block.
        ConfigurationEntity.getInstance().getCDMWApplicationFilterConfiguration().getBlackListRegex().forEach((l_regex) ->
        {
            ConfigurationEntity.getLogger().logMessage("DEBUG_5", "Prepare regex pattern " + l_regex);
            l_blackList.add(Pattern.compile(l_regex));
        });
        final List<TSS_Application> l_tssApps = new LinkedList<>();
        for (ApplicationSnapshot l_sysAppl : p_m.system_applications)
        {
            boolean l_discard = false;
            for (Pattern l_pttrn : l_blackList)
            {
                // matches() must cover the whole name: a pattern "Test.*" discards "TestApp" but
                // keeps "MyTestApp".
                Matcher l_matcher = l_pttrn.matcher(l_sysAppl.application_name);
                if (l_matcher.matches())
                {
                    ConfigurationEntity.getLogger().logMessage("DEBUG_5", "Discard Application " + l_sysAppl.application_name + " because it matches with " + l_pttrn.pattern());
                    l_discard = true;
                    // The first matching pattern is enough, so later patterns are not tried and
                    // only one discard message is logged.
                    break;
                }
            }
            if (!l_discard)
            {
                // The raw snapshot is kept alongside its converted form so the node converter
                // below sees exactly the applications that were not discarded.
                l_relevantApplications.add(l_sysAppl);

                l_tssApps.add(l_appconv.convert(l_sysAppl));
            }
        }

        l_tsys.setApplications(l_tssApps);

        // Hosts themselves are never filtered; only the applications handed to the node converter
        // are.
        final CdmwNodeConverter l_nodeconv = new CdmwNodeConverter(l_relevantApplications);
        final List<TSS_Node> l_tssNode = new LinkedList<>();
        for (HostSnapshot l_sysHost : p_m.system_hosts)
        {
            l_tssNode.add(l_nodeconv.convert(l_sysHost));
        }

        l_tsys.setNodes(l_tssNode);

        // Saved under its element path, so the lookup at the top returns this system on a repeated
        // call.
        saveObject(l_tsys);
        return l_tsys;
    }
}
