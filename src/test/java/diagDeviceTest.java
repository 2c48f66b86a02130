import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import _dasPackage.dasServer;

import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;
import org.omg.CORBA.StringHolder;

public class diagDeviceTest {

    @Test
    public void diagShowsOnForPassingAndOffForRefusedDevicesAndDoneRefreshesTheIcons() throws Exception {
        dasServer das = standInSupport.das();
        standInSupport.addDevices("PL200", "snmp://diag-1", "snmp://diag-gone");
        smartMeterMainFrame frame = standInSupport.frame();
        standInSupport.select(frame, "snmp://diag-1", "snmp://diag-gone");

        standInSupport.onEdt(() -> frame.getDiagDeviceButton().doClick());
        diagDevice dialog = standInSupport.window(diagDevice.class);
        das.deleteDevice("snmp://diag-gone", new StringHolder());   // deleted meanwhile
        standInSupport.onEdt(() -> dialog.buttonDiag.doClick());
        standInSupport.waitFor(() -> !dialog.timer.isRunning() && dialog.diagDeviceModel.getRowCount() == 2);
        assertEquals(Arrays.asList("Proliant", "snmp://diag-1", "ON"), dialog.diagDeviceModel.getRowVector(0));
        assertEquals(Arrays.asList("Proliant", "snmp://diag-gone", "OFF"), dialog.diagDeviceModel.getRowVector(1));

        standInSupport.onEdt(() -> {
            dialog.buttonDone.doClick();
            DefaultMutableTreeNode leaf = (DefaultMutableTreeNode) standInSupport.pathOf(frame, "snmp://diag-1").getLastPathComponent();
            SrvrTreeCellRenderer renderer = (SrvrTreeCellRenderer) frame.tree.getCellRenderer();
            JLabel drawn = (JLabel) renderer.getTreeCellRendererComponent(frame.tree, leaf, false, false, true, 0, false);
            // The renderer call runs in the same event-thread task as the Done click; an assertion
            // failing here comes back out of invokeAndWait as an exception and fails the test.
            assertSame(renderer.greenDot, drawn.getIcon());
        });
        assertNull(standInSupport.pathOf(frame, "snmp://diag-gone"));
    }
}
