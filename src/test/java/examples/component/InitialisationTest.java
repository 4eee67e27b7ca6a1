/*
 * Checks how restart warmth and the application's reset categories reach initialiseComponent.
 * Before any test runs, two string properties are set on the application at the platform. The
 * component test calls cdmw_initialise_component directly with HOT and PASSIVE. The process test
 * sets the process's requested warmth and runs onInitialise then onStop. Both expect HOT to arrive
 * as COOL, carrying the categories and the queue.
 */
package examples.component;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import eu.cardamom.CdmwPlatformMngt.RedundancyEltState;
import eu.cardamom.CdmwPlatformMngt.RestartWarmth;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Initialisation: the application's cool-restart attributes and the warmth reach initialiseComponent. */
class InitialisationTest
{
    private static HostUnderTest sm_host;

    @BeforeAll
    static void start() throws Exception
    {
        sm_host = new HostUnderTest();
        // A HOT start with categories to reset becomes COOL; OLDI_MESSAGES brings the ATSU name.
        sm_host.m_platform.setProperty(HostUnderTest.APPLICATION, "dataToReset", "string", "SFPL,OLDI_MESSAGES");
        // LFFF appears at the end of the initialiseComponent order text.
        sm_host.m_platform.setProperty(HostUnderTest.APPLICATION, "oldiQueuesToReset", "string", "LFFF");
    }

    @AfterAll
    static void stop()
    {
        sm_host.stop();
    }

    @Test
    void componentGetsTheContainersWarmthAndStateWithTheApplicationsCategories() throws Exception
    {
        final ExampleComponent l_component = sm_host.component();
        // Output is captured only to check that no parse warning was logged for the categories.
        final String l_output = HostUnderTest.output(
            () -> l_component.cdmw_initialise_component(RestartWarmth.HOT_RESTART, RedundancyEltState.REDSTATE_PASSIVE));
        assertEquals(List.of("initialiseComponent COOL BACKUP { SFPL, OLDI_MESSAGES } LFFF"),
            HostUnderTest.orders(l_component.links(), 0));
        // The ATSU name is not taken for a cool-data category.
        assertFalse(l_output.contains("cool data categories not completely parsed"), l_output);
    }

    @Test
    void processReadsItsRequestedWarmthAndTheApplicationsCategoriesAndStopsBeforeRunning()
    {
        // Set before process() and onInitialise, so that initialisation reads HOT_RESTART from the
        // platform.
        sm_host.m_platform.setProperty(HostUnderTest.PROCESS, "RequestedRestartWarmth", "warmth", "HOT_RESTART");
        final ExampleProcess l_process = sm_host.process();
        l_process.onInitialise();
        l_process.onStop();
        // onStop adds stopComponent after the initialisation order; here the state comes out
        // PRIMARY, not BACKUP as in the component test.
        assertEquals(List.of("initialiseComponent COOL PRIMARY { SFPL, OLDI_MESSAGES } LFFF", "stopComponent"),
            HostUnderTest.orders(l_process.links(), 0));
    }
}
