// Stand-in for the CDMW clock library's clock catalog: a local CosClockService::ClockCatalog. In a
// process it is the ClockService the process resolves inside itself, seeded with the entries of the
// platform's catalog, where the process registers its own clocks and executors, local objects
// included; the platform stand-in serves one as its own catalog. Written from the project's callers.
package cdmw.clock;

import java.util.LinkedHashMap;
import java.util.Map;

import org.omg.CORBA.LocalObject;
import org.omg.CosClockService.ClockCatalog;
import org.omg.CosClockService.ClockCatalogPackage.ClockEntry;
import org.omg.CosClockService.ClockCatalogPackage.UnknownEntry;

public class ClockCatalogImpl extends LocalObject implements ClockCatalog
{
    private static final long serialVersionUID = 1L;

    /** Entries by name, in registration order. */
    private final transient Map<String, ClockEntry> m_entries = new LinkedHashMap<>();

    /** An empty catalog. */
    public ClockCatalogImpl()
    {
    }

    /**
     * @param p_seed the catalog whose current entries this one starts with
     */
    public ClockCatalogImpl(final ClockCatalog p_seed)
    {
        for (final ClockEntry l_entry : p_seed.available_entries())
        {
            m_entries.put(l_entry.name, l_entry);
        }
    }

    @Override
    public synchronized ClockEntry get_entry(final String p_withName) throws UnknownEntry
    {
        final ClockEntry l_entry = m_entries.get(p_withName);
        if (l_entry == null)
        {
            throw new UnknownEntry();
        }
        return l_entry;
    }

    @Override
    public synchronized ClockEntry[] available_entries()
    {
        return m_entries.values().toArray(new ClockEntry[0]);
    }

    /** Registers p_entry under its name, replacing an entry of the same name. */
    @Override
    public synchronized void register(final ClockEntry p_entry)
    {
        m_entries.put(p_entry.name, p_entry);
    }

    @Override
    public synchronized void delete_entry(final String p_withName) throws UnknownEntry
    {
        if (m_entries.remove(p_withName) == null)
        {
            throw new UnknownEntry();
        }
    }
}
