/*
 * Checks how the physical communications of the component and of the process are driven at the
 * platform. The tests cover starting, requestedState orders set at the platform, automatic
 * restarts of a failed link, and the final stop and unregistering. All tests share one host and
 * its platform, so each starts its own component or process and stops it at the end. The last test
 * also puts the platform properties back to NO_ACTION.
 */
package examples.component;

import static examples.component.HostUnderTest.COMPONENT_PHYCOMM;
import static examples.component.HostUnderTest.PROCESS_PHYCOMM;
import static examples.component.HostUnderTest.link;
import static examples.component.HostUnderTest.orders;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sytero.Common.TSC.ISMData.TechnicalSupervisionData.ManagedObjectStatus.TypeClasses.PhysicalCommunicationTechnicalStatusType;

import java.io.FileInputStream;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The physical communications of the component (PCommA) and of the process (PComm1) at the stand-in. */
class PhysicalCommunicationsTest
{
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

    /**
     * Wraps the checked exception so the lookup can sit inside a BooleanSupplier for await.
     */
    private static String requestedState(final String p_path)
    {
        try {
            return sm_host.property(p_path, "requestedState");
        } catch (final Exception l_exc) {
            throw new IllegalStateException(l_exc);
        }
    }

    @Test
    void startingStartsTheStartablePhysicalCommunicationsAndReportsTheirStatus() throws Exception
    {
        // Reset to UNKNOWN first, so the OK checks below can only pass through this test's own
        // reports.
        sm_host.m_platform.setStatus(COMPONENT_PHYCOMM, "UNKNOWN", "");
        sm_host.m_platform.setStatus(PROCESS_PHYCOMM, "UNKNOWN", "");

        final ExampleComponent l_component = sm_host.component();
        l_component.cdmw_start_component();
        final ExampleProcess l_process = sm_host.process();
        l_process.onRun();

        assertEquals(List.of("startPCommunication " + COMPONENT_PHYCOMM), orders(l_component.links(), 0));
        assertEquals(List.of("startPCommunication " + PROCESS_PHYCOMM), orders(l_process.links(), 0));
        // Their OK reports are set at the platform.
        assertEquals("OK", sm_host.m_platform.getStatus(COMPONENT_PHYCOMM));
        assertEquals("OK", sm_host.m_platform.getStatus(PROCESS_PHYCOMM));
        // Leaves the component and process stopped before the next test runs on the shared host.
        l_component.ccm_passivate();
        l_process.onStop();
    }

    @Test
    void requestedStateAtThePlatformReachesTheComponentAndIsPutBack() throws Exception
    {
        final ExampleComponent l_component = sm_host.component();
        l_component.cdmw_start_component();
        // Each row holds the requested state, then the orders expected for it; RESTART expects a
        // stop followed by a start.
        final String[][] l_cases = {
            { "DETACHED", "stopPCommunication " + COMPONENT_PHYCOMM },
            { "ATTACHED", "startPCommunication " + COMPONENT_PHYCOMM },
            { "RESTART", "stopPCommunication " + COMPONENT_PHYCOMM, "startPCommunication " + COMPONENT_PHYCOMM } };
        final String l_output = HostUnderTest.output(() -> {
            for (final String[] l_case : l_cases) {
                // Counts only the orders this case adds. After the start there is 1 order, so
                // DETACHED counts from 1 (to 2), ATTACHED from 2 (to 3), and RESTART from 3 (to
                // 5).
                final int l_from = l_component.links().received().size();
                sm_host.m_platform.setProperty(COMPONENT_PHYCOMM, "requestedState", "string", l_case[0]);
                final List<String> l_expected = List.of(l_case).subList(1, l_case.length);
                // Waits for at least the expected count; assertEquals then also catches any extra
                // order already received.
                HostUnderTest.await(l_case[0] + " orders", () -> orders(l_component.links(), l_from).size() >= l_expected.size());
                assertEquals(l_expected, orders(l_component.links(), l_from), l_case[0]);
                // Waits until the component sets the property back, so the next case's setProperty
                // is seen as a new change.
                HostUnderTest.await(l_case[0] + " put back to NO_ACTION",
                    () -> "NO_ACTION".equals(requestedState(COMPONENT_PHYCOMM)));
            }
        });
        // Each order received from the platform is traced as such, RESTART's stop as DETACHED's.
        final Matcher l_stops = Pattern.compile("\\{\"category\":\"([^\"]*)\",\"resource\":\\{\"name\":\"([^\"]*)\""
            + "[^\\n]*\"name\":\"StopPComunication\"").matcher(l_output);
        // Each trace named StopPComunication has its category and first resource name captured.
        // The count of 2 comes from DETACHED's stop and RESTART's stop, since ATTACHED only
        // starts.
        int l_count = 0;
        while (l_stops.find()) {
            assertEquals("CDMWEventRcv ManagedObject", l_stops.group(1) + " " + l_stops.group(2), l_stops.group());
            ++l_count;
        }
        assertEquals(2, l_count, l_output);
        l_component.ccm_passivate();
    }

    @Test
    void aFailedLinkIsRestartedUpToTheEdmMaximumThenTheMaximumIsLogged() throws Exception
    {
        final Properties l_edm = new Properties();
        try (FileInputStream l_in = new FileInputStream("config/EDMConfiguration.properties")) {
            l_edm.load(l_in);
        }
        // The limit comes from the configuration file, so the expected count follows it; a missing
        // key makes parseInt throw NumberFormatException.
        final int l_max = Integer.parseInt(l_edm.getProperty("TechnicalSupervisionParams.MaxLogicalCommRestartAttempt"));

        final ExampleComponent l_component = sm_host.component();
        l_component.cdmw_start_component();
        // Orders before the break (the initial start) are skipped.
        final int l_from = l_component.links().received().size();
        // The link stays FAILED when reopened: each restart reports FAILED again.
        final String l_output = HostUnderTest.output(
            () -> l_component.linkBroken(link(COMPONENT_PHYCOMM), PhysicalCommunicationTechnicalStatusType.FAILED));

        // With a maximum of 3, for example, exactly three identical start orders and no more.
        assertEquals(Collections.nCopies(l_max, "startPCommunication " + COMPONENT_PHYCOMM),
            orders(l_component.links(), l_from));
        assertEquals("FAILED", sm_host.m_platform.getStatus(COMPONENT_PHYCOMM));
        assertTrue(l_output.contains("ERROR [TSC] Max number of Autorestart attempts reached for physical communication: "
            + COMPONENT_PHYCOMM), l_output);
        l_component.ccm_passivate();
    }

    @Test
    void switchThenPassivateAndOnStopStopTheCommunicationsAndUnregister() throws Exception
    {
        final ExampleComponent l_component = sm_host.component();
        l_component.cdmw_start_component();
        final ExampleProcess l_process = sm_host.process();
        l_process.onRun();

        l_component.cdmw_switch_to_primary();
        l_component.ccm_passivate();
        l_process.onStop();

        // Expected order: the start, the switch, the stop from passivate, then stopComponent; the
        // process gets start, stop and stopComponent from onRun and onStop.
        assertEquals(List.of("startPCommunication " + COMPONENT_PHYCOMM, "switchComponentPrimaryBackup",
            "stopPCommunication " + COMPONENT_PHYCOMM, "stopComponent"), orders(l_component.links(), 0));
        assertEquals(List.of("startPCommunication " + PROCESS_PHYCOMM, "stopPCommunication " + PROCESS_PHYCOMM,
            "stopComponent"), orders(l_process.links(), 0));
        assertEquals("STOPPED", sm_host.m_platform.getStatus(COMPONENT_PHYCOMM));
        assertEquals("STOPPED", sm_host.m_platform.getStatus(PROCESS_PHYCOMM));

        // Unregistered: an order set at the platform now reaches nobody and is not put back.
        sm_host.m_platform.setProperty(COMPONENT_PHYCOMM, "requestedState", "string", "ATTACHED");
        sm_host.m_platform.setProperty(PROCESS_PHYCOMM, "requestedState", "string", "ATTACHED");
        // A fixed wait, because the absence of an order cannot be awaited.
        Thread.sleep(1000);
        // The counts equal the list sizes asserted above, so no new order arrived.
        assertEquals(4, l_component.links().received().size());
        assertEquals(3, l_process.links().received().size());
        assertEquals("ATTACHED", requestedState(COMPONENT_PHYCOMM));
        assertEquals("ATTACHED", requestedState(PROCESS_PHYCOMM));
        // Put back to NO_ACTION so the platform's state does not carry over into other tests.
        sm_host.m_platform.setProperty(COMPONENT_PHYCOMM, "requestedState", "string", "NO_ACTION");
        sm_host.m_platform.setProperty(PROCESS_PHYCOMM, "requestedState", "string", "NO_ACTION");
    }
}
