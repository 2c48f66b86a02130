/*
 * Starts the applet through appletHost and checks the frame it opens: it is shown, filled with the
 * server's devices, disposes rather than exits on close, and its tree renderer uses the applet's
 * loaded green dot image.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.WindowConstants;

import org.junit.Test;

public class appletHostTest {

    @Test
    public void theAppletOpensTheFrameInAppletModeWithTheServersDevices() throws Exception {
        // Added before start so that the frame's tree fill at construction finds it.
        standInSupport.addDevices("SD100", "http://applet-1");

        appletHost.start(new File("."));

        smartMeterMainFrame frame = smartMeterApplet.frame;
        assertTrue(frame.isShowing());
        assertTrue(standInSupport.leaves(frame, "Storage Device").contains("http://applet-1"));
        // The applet path passes isApplet as true, and the frame chooses DISPOSE_ON_CLOSE for it.
        assertEquals(WindowConstants.DISPOSE_ON_CLOSE, frame.getDefaultCloseOperation());
        SrvrTreeCellRenderer renderer = (SrvrTreeCellRenderer) frame.tree.getCellRenderer();
        assertSame(smartMeterApplet.imgGreen, renderer.greenDot.getImage());
        assertEquals(12, renderer.greenDot.getIconWidth());   // images/greenDot.gif, loaded
        frame.dispose();
    }
}
