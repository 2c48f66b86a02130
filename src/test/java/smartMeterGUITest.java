import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class smartMeterGUITest {

    @Test
    public void mainOpensTheFrameWithTheServersDevicesUnderTheirLabels() throws Exception {
        standInSupport.addDevices("SD100", "http://start-1");
        standInSupport.addDevices("PL200", "snmp://start-2");

        smartMeterGUI.main(new String[] { "1" });

        smartMeterMainFrame frame = smartMeterGUI.frame;
        assertTrue(frame.isShowing());
        assertEquals("Proliant", frame.root.getUserObject());
        assertTrue(standInSupport.leaves(frame, "Storage Device").contains("http://start-1"));
        assertTrue(standInSupport.leaves(frame, "Proliant").contains("snmp://start-2"));
        frame.dispose();
    }

    @Test
    public void aPgoIndexThatPgoIdsLacksFallsBackToZero() throws Exception {
        standInSupport.das();
        for (String arg : Arrays.asList("2", "-1")) {
            smartMeterGUI.main(new String[] { arg });
            assertEquals("Storage Device", smartMeterGUI.frame.root.getUserObject());
            // Disposed so the next pass, and frame() in later tests, opens a new frame.
            smartMeterGUI.frame.dispose();
        }
    }
}
