// Stand-in for the CDMW naming utilities (cdmw.commonsvcs.naming.NamingInterface): conversion of a
// stringified name "a/b.kind/c" (CosNaming string syntax, '\' escapes) into NameComponents.
// Written from the project's callers.
package cdmw.commonsvcs.naming;

import java.util.ArrayList;
import java.util.List;

import org.omg.CosNaming.NameComponent;

public final class NamingInterface
{
    private static final char SEPARATOR = '/';
    private static final char KIND_SEPARATOR = '.';
    private static final char ESCAPE = '\\';

    private NamingInterface()
    {
    }

    /**
     * Parses a stringified name: components are separated by '/', the id and kind of a component by
     * an unescaped '.', and '\' escapes the next character.
     *
     * @throws InvalidNameException for a null or empty name, an empty component, more than one
     *         unescaped '.' in a component, or a trailing '\'
     */
    public static NameComponent[] toName(final String p_name) throws InvalidNameException
    {
        if (p_name == null || p_name.isEmpty())
        {
            throw new InvalidNameException("Empty name");
        }

        final List<NameComponent> l_components = new ArrayList<NameComponent>();
        final StringBuilder l_id = new StringBuilder();
        final StringBuilder l_kind = new StringBuilder();
        StringBuilder l_current = l_id;
        boolean l_hasKind = false;

        for (int l_i = 0; l_i < p_name.length(); l_i++)
        {
            final char l_char = p_name.charAt(l_i);
            if (l_char == ESCAPE)
            {
                if (l_i + 1 >= p_name.length())
                {
                    throw new InvalidNameException("Trailing escape character in name: " + p_name);
                }
                l_current.append(p_name.charAt(++l_i));
            }
            else if (l_char == SEPARATOR)
            {
                l_components.add(makeComponent(p_name, l_id, l_kind, l_hasKind));
                l_id.setLength(0);
                l_kind.setLength(0);
                l_current = l_id;
                l_hasKind = false;
            }
            else if (l_char == KIND_SEPARATOR)
            {
                if (l_hasKind)
                {
                    throw new InvalidNameException("More than one '.' in a name component: " + p_name);
                }
                l_hasKind = true;
                l_current = l_kind;
            }
            else
            {
                l_current.append(l_char);
            }
        }
        l_components.add(makeComponent(p_name, l_id, l_kind, l_hasKind));

        return l_components.toArray(new NameComponent[0]);
    }

    private static NameComponent makeComponent(final String p_name, final StringBuilder p_id,
            final StringBuilder p_kind, final boolean p_hasKind) throws InvalidNameException
    {
        // "." alone is the component with an empty id and an empty kind.
        if (p_id.length() == 0 && !(p_hasKind && p_kind.length() == 0))
        {
            throw new InvalidNameException("Empty name component in: " + p_name);
        }
        return new NameComponent(p_id.toString(), p_kind.toString());
    }
}
