import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import _dasPackage.DeviceInfoHolder;
import _dasPackage.dasServer;

import java.util.Arrays;

import org.junit.Test;
import org.omg.CORBA.StringHolder;

public class removeDeviceTest {

    @Test
    public void removeDeletesTheSelectedDevicesAndDoneTakesThemOutOfTheTree() throws Exception {
        dasServer das = standInSupport.das();
        standInSupport.addDevices("SD100", "http://rm-1", "http://rm-2", "http://rm-keep");
        smartMeterMainFrame frame = standInSupport.frame();
        // rm-keep is not selected, so its leaf must stay.
        standInSupport.select(frame, "http://rm-1", "http://rm-2");

        standInSupport.onEdt(() -> frame.getRemoveDeviceButton().doClick());
        removeDevice dialog = standInSupport.window(removeDevice.class);
        assertEquals(Arrays.asList("Storage Device", "http://rm-1"), dialog.removeDeviceModel.getRowVector(0));
        assertEquals(Arrays.asList("Storage Device", "http://rm-2"), dialog.removeDeviceModel.getRowVector(1));

        standInSupport.onEdt(() -> dialog.buttonRemove.doClick());
        standInSupport.waitFor(() -> !dialog.timer.isRunning() && dialog.removeStatusModel.getRowCount() == 2);
        // Two devices were removed; the test expects the bar to end at 2.
        assertEquals(2, dialog.progressBar.getValue());
        assertEquals(Arrays.asList("Storage Device", "http://rm-1", "REMOVED"), dialog.removeStatusModel.getRowVector(0));
        assertEquals(Arrays.asList("Storage Device", "http://rm-2", "REMOVED"), dialog.removeStatusModel.getRowVector(1));
        assertNotEquals(0, das.getDeviceInfo("http://rm-1", new DeviceInfoHolder(), new StringHolder()));
        assertNotEquals(0, das.getDeviceInfo("http://rm-2", new DeviceInfoHolder(), new StringHolder()));

        standInSupport.onEdt(() -> dialog.buttonDone.doClick());
        assertFalse(standInSupport.leaves(frame, "Storage Device").contains("http://rm-1"));
        assertFalse(standInSupport.leaves(frame, "Storage Device").contains("http://rm-2"));
        assertTrue(standInSupport.leaves(frame, "Storage Device").contains("http://rm-keep"));
    }

    @Test
    public void doneBeforeTheTableShowsTheResultStillTakesTheRemovedDevicesOutOfTheTree() throws Exception {
        dasServer das = standInSupport.das();
        standInSupport.addDevices("SD100", "http://rm-quick");
        smartMeterMainFrame frame = standInSupport.frame();
        standInSupport.select(frame, "http://rm-quick");
        standInSupport.onEdt(() -> frame.getRemoveDeviceButton().doClick());
        removeDevice dialog = standInSupport.window(removeDevice.class);
        standInSupport.onEdt(() -> dialog.buttonRemove.doClick());
        // Waits on the server rather than the timer, so the deletion is done while the status
        // table may still be blank.
        standInSupport.waitFor(() -> das.getDeviceInfo("http://rm-quick", new DeviceInfoHolder(), new StringHolder()) != 0);
        standInSupport.onEdt(() -> {
            // The row of three empty strings is what the table holds before the result is shown;
            // the check and the Done click share one event-thread task, so no other queued event
            // runs between them.
            assertEquals(Arrays.asList("", "", ""), dialog.removeStatusModel.getRowVector(0));   // the timer has not shown it yet
            dialog.buttonDone.doClick();
        });
        assertFalse(standInSupport.leaves(frame, "Storage Device").contains("http://rm-quick"));
    }
}
