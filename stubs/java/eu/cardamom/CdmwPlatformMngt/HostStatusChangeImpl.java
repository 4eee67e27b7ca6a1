// Stand-in for the CDMW platform-management Java support: the concrete class of the HostStatusChange event
// valuetype, which the ORB instantiates by name when it receives one.
package eu.cardamom.CdmwPlatformMngt;

public class HostStatusChangeImpl extends HostStatusChange
{
    private static final long serialVersionUID = 1L;
}
