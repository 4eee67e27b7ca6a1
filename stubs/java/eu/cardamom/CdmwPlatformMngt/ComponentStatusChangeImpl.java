// Stand-in for the CDMW platform-management Java support: the concrete class of the ComponentStatusChange event
// valuetype, which the ORB instantiates by name when it receives one.
package eu.cardamom.CdmwPlatformMngt;

public class ComponentStatusChangeImpl extends ComponentStatusChange
{
    private static final long serialVersionUID = 1L;
}
