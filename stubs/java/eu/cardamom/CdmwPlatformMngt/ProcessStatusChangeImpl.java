// Stand-in for the CDMW platform-management Java support: the concrete class of the ProcessStatusChange event
// valuetype, which the ORB instantiates by name when it receives one.
package eu.cardamom.CdmwPlatformMngt;

public class ProcessStatusChangeImpl extends ProcessStatusChange
{
    private static final long serialVersionUID = 1L;
}
