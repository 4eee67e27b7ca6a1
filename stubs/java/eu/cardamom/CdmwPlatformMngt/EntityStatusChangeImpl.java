// Stand-in for the CDMW platform-management Java support: the concrete class of the EntityStatusChange event
// valuetype, which the ORB instantiates by name when it receives one.
package eu.cardamom.CdmwPlatformMngt;

public class EntityStatusChangeImpl extends EntityStatusChange
{
    private static final long serialVersionUID = 1L;
}
