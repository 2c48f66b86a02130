import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import _dasPackage.DeviceInfo;
import _dasPackage.dasServer;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;
import org.omg.CORBA.StringHolder;

/** The frame's rules that the dialogs rest on. */
public class smartMeterMainFrameTest {

    @Test
    public void selectionGivesNullForNoDeviceAndExactlyTheSelectedDevices() throws Exception {
        standInSupport.addDevices("SD100", "http://sel-1", "http://sel-2", "http://sel-3");
        smartMeterMainFrame frame = standInSupport.frame();
        standInSupport.onEdt(() -> {
            frame.refreshTree();
            frame.tree.clearSelection();
            assertNull(frame.getAllSelectDevices());
            assertNull(frame.getSelectDeviceID());
            // a folder alone is no device
            frame.tree.setSelectionPath(standInSupport.pathOf(frame, "http://sel-1").getParentPath());
            assertNull(frame.getAllSelectDevices());

            frame.tree.setSelectionPaths(new TreePath[] { standInSupport.pathOf(frame, "http://sel-1"), standInSupport.pathOf(frame, "http://sel-3") });
            Vector selected = frame.getAllSelectDevices();
            assertEquals(2, selected.size());
            assertEquals("http://sel-1", ((DeviceInfo) selected.get(0)).device_id);
            assertEquals("http://sel-3", ((DeviceInfo) selected.get(1)).device_id);
            // getSelectDeviceID is expected to give the first of the selected devices.
            assertEquals("http://sel-1", frame.getSelectDeviceID());
        });
    }

    @Test
    public void addAndRemoveDevicesChangeExactlyTheirLeaves() throws Exception {
        smartMeterMainFrame frame = standInSupport.frame();
        DeviceInfo leaf1 = standInSupport.device("snmp://leaf-1", "PL200");
        DeviceInfo leaf2 = standInSupport.device("snmp://leaf-2", "PL200");
        DeviceInfo leaf3 = standInSupport.device("x://leaf-3", "X");
        standInSupport.onEdt(() -> {
            frame.addDevice(leaf1, "Proliant");
            frame.addDevice(leaf2, "Proliant");
            frame.addDevice(leaf3, "New Label");
            assertTrue(standInSupport.leaves(frame, "Proliant").containsAll(Arrays.asList("snmp://leaf-1", "snmp://leaf-2")));
            assertEquals(Arrays.asList("x://leaf-3"), standInSupport.leaves(frame, "New Label"));

            frame.removeDevices(new Vector(Arrays.asList("snmp://leaf-1", "x://leaf-3")));
            assertFalse(standInSupport.leaves(frame, "Proliant").contains("snmp://leaf-1"));
            assertTrue(standInSupport.leaves(frame, "Proliant").contains("snmp://leaf-2"));
            // leaves gives an empty list both for an empty folder and for a missing one, so this
            // check does not tell whether the New Label folder remains.
            assertEquals(Arrays.asList(), standInSupport.leaves(frame, "New Label"));
        });
    }

    @Test
    public void refreshTreeShowsWhatTheServerChanged() throws Exception {
        dasServer das = standInSupport.das();
        standInSupport.addDevices("SD100", "http://refresh-1", "http://refresh-2");
        smartMeterMainFrame frame = standInSupport.frame();
        standInSupport.onEdt(frame::refreshTree);

        das.performDeviceTesting("http://refresh-1", "SD100", new StringHolder(), new StringHolder());
        das.deleteDevice("http://refresh-2", new StringHolder());
        standInSupport.onEdt(frame::refreshTree);

        TreePath on = standInSupport.pathOf(frame, "http://refresh-1");
        assertEquals(1, ((DeviceInfo) ((DefaultMutableTreeNode) on.getLastPathComponent()).getUserObject()).state);
        assertNull(standInSupport.pathOf(frame, "http://refresh-2"));
    }

    @Test
    public void modifyRemoveAndDiagnoseNeedASelectionAndOpenNoDialogWithout() throws Exception {
        smartMeterMainFrame frame = standInSupport.frame();
        // No ids are given, so the tree is rebuilt and left with nothing selected.
        standInSupport.select(frame);
        Object[][] cases = {
            { frame.getModifyDeviceButton(), "Please select a device from Managed Device pane to modify.", modifyDevice.class },
            { frame.getRemoveDeviceButton(), "No devices to remove.", removeDevice.class },
            { frame.getDiagDeviceButton(), "No devices to diagnose.", diagDevice.class },
        };
        for (Object[] c : cases) {
            // Clicked with invokeLater because the message box is modal; invokeAndWait would not
            // return until it was closed.
            standInSupport.clickLater((javax.swing.JButton) c[0]);
            assertEquals(c[1], standInSupport.nextMessage());
            // An empty task on the event thread, run after the box is closed, gives the click a
            // chance to finish before the check that no dialog shows.
            standInSupport.onEdt(() -> {});
            assertFalse(standInSupport.showing((Class) c[2]));
        }
    }
}
