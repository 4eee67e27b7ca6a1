/*
 * Checks the PERFO traces that ExampleHost writes and the time stamped on orders. The first test
 * runs the host's main against this platform port and captures standard output. It parses every
 * trace line with the TRACE pattern and checks each trace time against a window around the run. It
 * also compares the set of order names and paths. The second test checks that TSCClock is
 * initialised and that an initialisation order carries the current UTC time.
 */
package examples.component;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.InternalCommonTSUPClasses.L2_InternalManageableComponentControl.TSCClock;

import eu.cardamom.CdmwPlatformMngt.RedundancyEltState;
import eu.cardamom.CdmwPlatformMngt.RestartWarmth;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The PERFO traces of the driver's run, and the federated time of TSCClock. */
class TracesAndClockTest
{
    /** A PERFO trace (a TraceBean as JSON) of the TSC logger: its element path, order name and absolute time. */
    private static final Pattern TRACE = Pattern.compile(
        "\\[TSC\\] \\{\"category\".*\"ElementPath\":\"([^\"]*)\".*\"name\":\"([^\"]*)\",\"absoluteTime\":\"([^\"]*)\"");

    private static HostUnderTest sm_host;

    @BeforeAll
    static void start() throws Exception
    {
        sm_host = new HostUnderTest();
    }

    @AfterAll
    static void stop()
    {
        sm_host.stop();
    }

    @Test
    void eachOrderOfTheDriversRunWritesItsTraceWithTheUtcTime() throws Exception
    {
        // One second of slack on each side of the run window.
        final Instant l_before = Instant.now().minusSeconds(1);
        final String l_output = HostUnderTest.output(
            () -> ExampleHost.main(new String[] { Integer.toString(sm_host.m_port) }));
        final Instant l_after = Instant.now().plusSeconds(1);

        // A TreeSet, so repeated traces collapse and the comparison ignores order. Each entry is
        // the name, then the path, for example "StopProcess" followed by the proc1 path.
        final Set<String> l_traces = new TreeSet<>();
        final Matcher l_matcher = TRACE.matcher(l_output);
        while (l_matcher.find()) {
            l_traces.add(l_matcher.group(2) + " " + l_matcher.group(1));
            // Instant.parse needs an ISO-8601 instant; a trace time in any other form makes the
            // test throw here.
            final Instant l_time = Instant.parse(l_matcher.group(3));
            assertTrue(!l_time.isBefore(l_before) && !l_time.isAfter(l_after), l_matcher.group());
        }
        // Traces of the component are reported against its server process, CompServer1, not
        // against CompA.
        final String l_componentServer = HostUnderTest.APPLICATION + "/localhost.host/CompServer1.proc";
        assertEquals(new TreeSet<>(Set.of(
            "InitialiseComponent " + l_componentServer,
            "SwitchComponentToPrimary " + l_componentServer,
            "StopProcess " + l_componentServer,
            "SetPComunication " + HostUnderTest.COMPONENT_PHYCOMM,
            "InitialiseComponent " + HostUnderTest.PROCESS,
            "StopProcess " + HostUnderTest.PROCESS,
            "SetPComunication " + HostUnderTest.PROCESS_PHYCOMM)), l_traces);
    }

    @Test
    void ordersAreStampedWithTheFederatedTimeOfTheClockService()
    {
        // Taken as UTC LocalDateTime to compare with the order's time; the window is strict at
        // both ends.
        final LocalDateTime l_before = LocalDateTime.now(ZoneOffset.UTC).minusSeconds(1);
        final ExampleComponent l_component = sm_host.component();
        l_component.cdmw_initialise_component(RestartWarmth.COLD_RESTART, RedundancyEltState.REDSTATE_PRIMARY);
        final LocalDateTime l_after = LocalDateTime.now(ZoneOffset.UTC).plusSeconds(1);

        assertTrue(TSCClock.getClock().isInitialized());
        // The first order this new component received is the one from the call above.
        final LocalDateTime l_time = l_component.links().received().get(0).time();
        assertTrue(l_time.isAfter(l_before) && l_time.isBefore(l_after), l_time.toString());
    }
}
