// Stand-in for the CDMW platform-management Java support: the concrete class of the SystemStatusChange event
// valuetype, which the ORB instantiates by name when it receives one.
package eu.cardamom.CdmwPlatformMngt;

public class SystemStatusChangeImpl extends SystemStatusChange
{
    private static final long serialVersionUID = 1L;
}
