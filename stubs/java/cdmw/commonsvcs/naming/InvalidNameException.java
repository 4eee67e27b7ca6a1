// Stand-in for the CDMW naming utilities' exception (cdmw.commonsvcs.naming.InvalidNameException):
// a string that is not a valid CosNaming name. Written from the project's callers.
package cdmw.commonsvcs.naming;

public class InvalidNameException extends Exception
{
    private static final long serialVersionUID = 1L;

    public InvalidNameException(final String p_message)
    {
        super(p_message);
    }
}
