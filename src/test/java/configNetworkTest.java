/*
 * Covers the network configuration dialog opened from the main frame. It reads the meter record
 * when opened, shows the meter and hardware ids as read-only, and switches between SMTP and HTTPS
 * fields. On Done it checks fields in order, reporting the first bad one, and stores through
 * setMeterInfo. Other tests cover a server that cannot be read or refuses the settings, and the
 * key filter of an IP address field.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import _dasPackage.MeterInfoHolder;
import _dasPackage.dasServer;

import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

import org.junit.Test;
import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.StringHolder;

public class configNetworkTest {

    static configNetwork open() throws Exception {
        smartMeterMainFrame frame = standInSupport.frame();
        standInSupport.onEdt(() -> frame.getCfgNetworkButton().doClick());
        return standInSupport.window(configNetwork.class);
    }

    /**
     * Fills every field with a valid value; tests then break a single field to reach one check.
     */
    static void fill(configNetwork dialog, String hostname) {
        dialog.txtHostname.setText(hostname);
        dialog.txtDomainName.setText("example.com");
        dialog.ipAddress.setIP("10.1.2.3");
        dialog.ipNetmask.setIP("255.255.255.0");
        dialog.ipGateway.setIP("10.1.2.1");
        dialog.ipPrimaryDNS.setIP("10.1.2.2");
        dialog.ipTimerSrvr.setIP("10.1.2.4");
        dialog.txtEmail.setText("meter@example.com");
        dialog.txtHTTPproxy.setText("proxy.example.com");
        dialog.txtPort.setText("8080");
        dialog.txtLogin.setText("bob");
        dialog.txtPasswd.setText("s3cret pass");
    }

    /**
     * Compared before and after an action to show that nothing was stored.
     */
    static String storedHostname() throws Exception {
        MeterInfoHolder meter = new MeterInfoHolder();
        standInSupport.das().getMeterInfo(meter, new StringHolder());
        return meter.value.host_name;
    }

    @Test
    public void doneStoresTheRecordWithThePasswordEncodedOnTheWay() throws Exception {
        dasServer das = standInSupport.das();
        configNetwork dialog = open();
        standInSupport.onEdt(() -> {
            assertEquals("MTR-0001", dialog.txtMeterID.getText());
            // The meter and hardware ids are shown but cannot be edited.
            assertFalse(dialog.txtMeterID.isEnabled());
            assertEquals("HW-0001", dialog.txthardwareID.getText());
            assertFalse(dialog.txthardwareID.isEnabled());
            // SMTP shows the SMTP host field and hides the proxy field; HTTPS does the reverse.
            dialog.smtpButton.doClick();
            assertTrue(dialog.txtSMTPhost.isVisible());
            assertFalse(dialog.txtHTTPproxy.isVisible());
            dialog.httpsButton.doClick();
            assertFalse(dialog.txtSMTPhost.isVisible());
            assertTrue(dialog.txtHTTPproxy.isVisible());

            fill(dialog, "meter7");
            dialog.buttonDone.doClick();
            assertFalse(dialog.isShowing());
        });

        MeterInfoHolder meter = new MeterInfoHolder();
        das.getMeterInfo(meter, new StringHolder());
        assertEquals("meter7", meter.value.host_name);
        assertEquals("10.1.2.3", meter.value.ip_address);
        assertEquals(8080, meter.value.http_proxy_port);
        assertEquals("s3cret pass", meter.value.http_proxy_passwd);
        // HTTPS was the last transport chosen, and it is stored as 0.
        assertEquals(0, meter.value.transportor_protocol);

        // Reopening shows the stored values, the password included.
        configNetwork again = open();
        standInSupport.onEdt(() -> {
            assertEquals("meter7", again.txtHostname.getText());
            assertEquals("s3cret pass", new String(again.txtPasswd.getPassword()));
            again.buttonCancel.doClick();
        });
    }

    @Test
    public void aMissingOrBadFieldShowsItsBoxAndCancelStoresNothing() throws Exception {
        String before = storedHostname();
        configNetwork dialog = open();
        standInSupport.onEdt(() -> fill(dialog, ""));
        // Checks run in order: the empty hostname is reported first; a letter in an IP segment and
        // a non-numeric port are reached only after earlier fields are valid.
        standInSupport.clickLater(dialog.buttonDone);
        assertEquals("Please input a Hostname", standInSupport.nextMessage());

        standInSupport.onEdt(() -> {
            fill(dialog, "not-stored");
            dialog.ipAddress.setIP("10.ab.2.3");
        });
        standInSupport.clickLater(dialog.buttonDone);
        assertEquals("Please input Valid IP Address", standInSupport.nextMessage());

        standInSupport.onEdt(() -> {
            fill(dialog, "not-stored");
            dialog.txtPort.setText("80x");
        });
        standInSupport.clickLater(dialog.buttonDone);
        assertEquals("Please input a valid port number", standInSupport.nextMessage());
        standInSupport.onEdt(() -> {});
        // After each rejected field, the dialog stays open and the server still holds the old
        // hostname.
        assertTrue(dialog.isShowing());
        assertEquals(before, storedHostname());

        standInSupport.onEdt(() -> {
            fill(dialog, "not-stored");
            // Cancel closes the dialog without storing the filled values.
            dialog.buttonCancel.doClick();
        });
        assertFalse(dialog.isShowing());
        assertEquals(before, storedHostname());
    }

    @Test
    public void aMeterThatCantBeReadOpensNoDialogAndRefusedSettingsKeepItOpen() throws Exception {
        smartMeterMainFrame frame = standInSupport.frame();
        // A server whose getMeterInfo throws a COMM_FAILURE: the constructor shows a message box
        // and no dialog stays open.
        dasServer lost = standInSupport.failingOn("getMeterInfo", (p, m, a) -> { throw new COMM_FAILURE(); });
        EventQueue.invokeLater(() -> new configNetwork(frame, "Network Configuration", lost));
        assertTrue(standInSupport.nextMessage().startsWith("Can't get the meter information"));
        standInSupport.onEdt(() -> {});
        assertFalse(standInSupport.showing(configNetwork.class));

        String before = storedHostname();
        // setMeterInfo returns 1 and puts its reason in the StringHolder passed as argument index
        // 1; the dialog shows that reason and stays open.
        dasServer refusing = standInSupport.failingOn("setMeterInfo", (p, m, a) -> {
            ((StringHolder) a[1]).value = "no such gateway";
            return 1;
        });
        EventQueue.invokeLater(() -> new configNetwork(frame, "Network Configuration", refusing));
        configNetwork dialog = standInSupport.window(configNetwork.class);
        standInSupport.onEdt(() -> fill(dialog, "refused"));
        standInSupport.clickLater(dialog.buttonDone);
        assertEquals("Can't set the meter information: \n no such gateway", standInSupport.nextMessage());
        standInSupport.onEdt(() -> {});
        assertTrue(dialog.isShowing());
        assertEquals(before, storedHostname());
        standInSupport.onEdt(dialog::dispose);
    }

    @Test
    public void anIpFieldDropsATypedLetterButNoDigitOnAKeypadOrModifierKeyRelease() throws Exception {
        JTextField field = new ipAddressPanel(21, 22).txtIP1;
        // Each case is the starting text, the released key and the expected text: a letter is
        // removed, while the numeric keypad 2 and Shift leave the digits as they are.
        Object[][] cases = { { "1a", KeyEvent.VK_A, "1" }, { "12", KeyEvent.VK_NUMPAD2, "12" }, { "10", KeyEvent.VK_SHIFT, "10" } };
        for (Object[] c : cases) {
            field.setText((String) c[0]);
            for (KeyListener l : field.getKeyListeners())
                l.keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, (Integer) c[1], KeyEvent.CHAR_UNDEFINED));
            assertEquals(c[2], field.getText());
        }
    }
}
