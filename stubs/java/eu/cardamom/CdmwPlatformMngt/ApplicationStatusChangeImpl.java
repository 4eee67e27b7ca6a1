// Stand-in for the CDMW platform-management Java support: the concrete class of the ApplicationStatusChange event
// valuetype, which the ORB instantiates by name when it receives one.
package eu.cardamom.CdmwPlatformMngt;

public class ApplicationStatusChangeImpl extends ApplicationStatusChange
{
    private static final long serialVersionUID = 1L;
}
