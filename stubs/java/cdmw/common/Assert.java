// Stand-in for the CDMW assertion utilities (cdmw.common.Assert): a failed check throws an
// AssertionError. Written from the project's callers.
package cdmw.common;

public final class Assert
{
    private Assert()
    {
    }

    public static void check(final boolean p_condition)
    {
        if (!p_condition)
        {
            throw new AssertionError("CDMW assertion failed");
        }
    }

    public static void CDMW_ASSERT_MESSAGE(final String p_message, final boolean p_condition)
    {
        if (!p_condition)
        {
            throw new AssertionError("CDMW assertion failed: " + p_message);
        }
    }
}
