package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter.CdmwObjs;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter.AbstractConverter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Application;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Node;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Process;

import eu.cardamom.CdmwPlatformMngt.Host;

import java.util.LinkedList;
import java.util.List;

/**
 * Builds a node from applications that were already converted, without querying the host for its
 * processes.
 */
public class CdmwObjNodeConverter extends AbstractConverter<Host>
{
    private final List<TSS_Application> m_systemApplications;

    public CdmwObjNodeConverter(List<TSS_Application> p_systemApplications)
    {
        m_systemApplications = p_systemApplications;
    }

    @Override
    public TSS_Node convert(Host p_m)
    {
        final String l_elementPath = p_m.element_path();
        final String l_elementName = p_m.name();
        // An existing object for this path is returned as is.
        if (getObject(l_elementPath) != null) return (TSS_Node) getObject(l_elementPath);
        
        final TSS_Node l_tssNode = createManagedObject(l_elementName, l_elementPath, TSS_Node::new);
        
        //look for all processes of the node
        final List<TSS_Process> l_tssProcs = new LinkedList<>();
        
        // m_systemApplications must already hold converted processes. A process is attached when
        // its managed object ID (".../<appl>.appl/<host>.host/<proc>.proc") contains the path segment
        // "/<node name>.host/". For example, node "n1" takes the processes whose ID contains "/n1.host/".
        for ( TSS_Application l_sysAppl : m_systemApplications)
        {
            List<TSS_Process> l_applProcesses = l_sysAppl.getProcesses();
            
            for ( TSS_Process l_applProc : l_applProcesses )
            {
                if ((l_applProc.getManagedObjID()).contains("/" + l_elementName + ".host/"))
                    l_tssProcs.add(l_applProc);
            }
        }
        
        l_tssNode.setProcesses(l_tssProcs);
        saveObject(l_tssNode);
        return l_tssNode;
    }

}
