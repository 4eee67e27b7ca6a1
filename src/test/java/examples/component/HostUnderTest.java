/*
 * Builds the shared fixture for one test class: the platform on a free port and a host ORB aimed
 * at that port. Each test gets fresh ExampleComponent and ExampleProcess objects built on that
 * single ORB. Static helpers read element properties back from the platform, slice the orders a
 * component received, poll a condition with a timeout, and capture standard output. Construct it
 * once in @BeforeAll and call stop in @AfterAll, because platform state and the ORB persist across
 * the tests of a class.
 */
package examples.component;

import static org.junit.jupiter.api.Assertions.fail;

import com.sytero.Common.TSC.ISMData.TechnicalSupervisionData.SharedData.External.TypeClasses.SupObject;

import eu.cardamom.CdmwPlatformMngt.EntityHelper;
import eu.cardamom.CdmwPlatformMngt.ManagedElementContexts.ManagedElementContextHelper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.omg.CORBA.ORB;

import standin.platform.FreePortPlatform;
import standin.platform.PlatformStandIn;

/**
 * Test helper: the platform stand-in of config/SystemDescription.txt on a free port, and the host ORB
 * of ExampleHost against it. TSCClock resolves its clock once per JVM, so one per test class.
 */
final class HostUnderTest
{
    /**
     * Element paths in the platform's system tree: PROCESS_PHYCOMM hangs under proc1,
     * COMPONENT_PHYCOMM under component CompA of CompServer1.
     */
    static final String APPLICATION = "sys1.sys/appl1.appl";
    static final String PROCESS = APPLICATION + "/localhost.host/proc1.proc";
    static final String PROCESS_PHYCOMM = PROCESS + "/PComm1.ent";
    static final String COMPONENT_PHYCOMM = APPLICATION + "/localhost.host/CompServer1.proc/CompA.comp/PCommA.ent";
    /**
     * Deadline for await, 10 seconds.
     */
    private static final long WAIT_MS = 10000;

    final int m_port;
    final PlatformStandIn m_platform;
    final ORB m_orb;

    /**
     * The port must be known before the ORB is built, because ExampleHost.orb is given it.
     */
    HostUnderTest() throws Exception
    {
        final FreePortPlatform l_started = FreePortPlatform.start();
        m_port = l_started.port();
        m_platform = l_started.platform();
        m_orb = ExampleHost.orb(m_port);
    }

    /**
     * A new component on each call, so its received orders start from index 0 even though the ORB
     * is shared.
     */
    ExampleComponent component()
    {
        return new ExampleComponent(new ExampleHost.HostSessionContext(m_orb, m_port));
    }

    ExampleProcess process()
    {
        return new ExampleProcess(m_orb);
    }

    void stop()
    {
        // shutdown(false) does not wait for requests in progress; the platform is stopped after
        // the ORB that talks to it.
        m_orb.shutdown(false);
        m_platform.stop();
    }

    /** A string property of an element, read at the platform. */
    String property(final String p_path, final String p_name) throws Exception
    {
        // Resolves the process context through the platform's corbaloc on every call.
        // extract_string fails if the property's Any does not hold a string.
        final org.omg.CORBA.Object l_context = m_orb.string_to_object(m_platform.corbaloc("ManagedProcessContext"));
        return EntityHelper.narrow(ManagedElementContextHelper.narrow(l_context).the_system().get_element(p_path))
            .get_property_value(p_name).extract_string();
    }

    static SupObject link(final String p_path)
    {
        // A link identified only by its element path, as linkBroken expects.
        final SupObject l_link = new SupObject();
        l_link.setId(p_path);
        return l_link;
    }

    /** The received orders after the first p_from, as text. */
    static List<String> orders(final Links p_links, final int p_from)
    {
        // p_from is an index into all received orders: with 5 received and p_from 2, the last 3
        // are returned. A p_from beyond the size throws.
        final List<Links.Order> l_all = p_links.received();
        return l_all.subList(p_from, l_all.size()).stream().map(Links.Order::toString).collect(Collectors.toList());
    }

    static void await(final String p_what, final BooleanSupplier p_condition) throws InterruptedException
    {
        // The condition is tested before the deadline, so one that already holds returns at once;
        // fail throws, which ends the loop.
        final long l_end = System.currentTimeMillis() + WAIT_MS;
        while (!p_condition.getAsBoolean()) {
            if (System.currentTimeMillis() > l_end) {
                fail("timed out waiting for " + p_what);
            }
            Thread.sleep(20);
        }
    }

    /** Runs p_run with the standard output (where the TSC logger writes) also kept; returns that text. */
    static String output(final ThrowingRunnable p_run) throws Exception
    {
        final PrintStream l_original = System.out;
        final ByteArrayOutputStream l_kept = new ByteArrayOutputStream();
        // Autoflush keeps each println in the console and the buffer together; UTF-8 here matches
        // the decoding at the return.
        System.setOut(new PrintStream(new TeeStream(l_original, l_kept), true, StandardCharsets.UTF_8));
        try {
            p_run.run();
        } finally {
            // Restored in finally, so a throwing p_run still leaves System.out as it was; its
            // exception propagates and the captured text is not returned.
            System.setOut(l_original);
        }
        return l_kept.toString(StandardCharsets.UTF_8);
    }

    interface ThrowingRunnable
    {
        void run() throws Exception;
    }

    /**
     * Writes each byte or block to the original stream first, then to the buffer; synchronized so
     * writes from concurrent threads are not interleaved between the two.
     */
    private static final class TeeStream extends java.io.OutputStream
    {
        private final java.io.OutputStream m_first;
        private final java.io.OutputStream m_second;

        TeeStream(final java.io.OutputStream p_first, final java.io.OutputStream p_second)
        {
            m_first = p_first;
            m_second = p_second;
        }

        @Override
        public synchronized void write(final int p_byte) throws java.io.IOException
        {
            m_first.write(p_byte);
            m_second.write(p_byte);
        }

        @Override
        public synchronized void write(final byte[] p_bytes, final int p_offset, final int p_length)
            throws java.io.IOException
        {
            m_first.write(p_bytes, p_offset, p_length);
            m_second.write(p_bytes, p_offset, p_length);
        }
    }
}
