/*
 * Converts a CDMW host snapshot into a TSS_Node holding every process whose host name equals the
 * host's name, ignoring case, across all system applications given at construction.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter.CDMW;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter.AbstractConverter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Node;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Process;

import eu.cardamom.CdmwPlatformMngt.ApplicationSnapshot;
import eu.cardamom.CdmwPlatformMngt.HostSnapshot;
import eu.cardamom.CdmwPlatformMngt.ProcessSnapshot;

import java.util.LinkedList;
import java.util.List;

/**
 * The special converter class for the CDMW Host i.e. Node.
 */
public class CdmwNodeConverter extends AbstractConverter<HostSnapshot> {

    /**
     * The list of system applications contained in the CDMW model
     */
    private final List<ApplicationSnapshot> m_systemApplications;

    /**
     * Constructor setting the system applications
     *
     * @param p_systemApplications the system applications list
     */
    public CdmwNodeConverter(List<ApplicationSnapshot> p_systemApplications) {
        // The list reference is stored as given, so the caller's later changes to it are seen by
        // later conversions.
        m_systemApplications = p_systemApplications;
    }

    @Override
    public TSS_Node convert(HostSnapshot p_m) {
        // Returns the object already stored for this element path, if any.
        if (getObject(p_m.element_path) != null) return (TSS_Node) getObject(p_m.element_path);

        CdmwProcessConverter l_conv = new CdmwProcessConverter();

        TSS_Node l_tssNode = createManagedObject(p_m.host_name, p_m.element_path, TSS_Node::new);

        List<TSS_Process> l_tssProcs = new LinkedList<>();
        // All applications are scanned, so host 'node1' picks up a process on 'NODE1' in one
        // application and one on 'node1' in another, in application order.
        for (ApplicationSnapshot l_sysAppl : m_systemApplications) {
            for (ProcessSnapshot l_applProc : l_sysAppl.application_processes)
                if (l_applProc.host_name.equalsIgnoreCase(p_m.host_name)) {
                    // Each matching process is converted by the process converter, and the node
                    // keeps the object it returns.
                    l_tssProcs.add(l_conv.convert(l_applProc));
                }
        }
        l_tssNode.setProcesses(l_tssProcs);

        // Stored after its process list is set.
        saveObject(l_tssNode);

        return l_tssNode;
    }
}
