import _dasPackage.DeviceInfo;
import _dasPackage.dasServer;
import _dasPackage.dasServerHelper;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.omg.CORBA.ORB;
import org.omg.CORBA.StringHolder;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContextHelper;

/** Test support: the stand-in DAS started once per JVM, and Swing helpers. */
public class standInSupport {

    static dasServer das;
    /**
     * Compared by identity, so a box already answered but still closing is not picked up again.
     */
    static final Set<JOptionPane> answered = Collections.newSetFromMap(new IdentityHashMap<>());

    /** Starts the stand-in and returns a client reference found through its naming service. */
    static synchronized dasServer das() throws Exception {
        // Started only once; the method is synchronized so that two callers cannot both start it.
        if (das == null) {
            ORB orb = dasStandIn.start();
            das = dasServerHelper.narrow(NamingContextHelper.narrow(orb.resolve_initial_references("NameService"))
                    .resolve(new NameComponent[] { new NameComponent("dasSrvr", "") }));
        }
        return das;
    }

    /** The main frame as smartMeterGUI opens it. */
    static synchronized smartMeterMainFrame frame() throws Exception {
        das();
        // The frame is reused while it is showing; a disposed frame is opened again.
        if (smartMeterGUI.frame == null || !smartMeterGUI.frame.isShowing())
            smartMeterGUI.main(new String[0]);
        return smartMeterGUI.frame;
    }

    /** A device as addDevice sends it: ten email slots, state 0 (off). */
    static DeviceInfo device(String id, String pgo) throws Exception {
        // Every slot holds an empty string, because CORBA cannot send a null string.
        String[] emails = new String[10];
        java.util.Arrays.fill(emails, "");
        return new DeviceInfo(id, pgo, das().getDeviceProductNum(pgo), "", "", "6.0", 0, 0, "", 0, 0, emails);
    }

    /** Adds those devices of one type to the stand-in, as the console's addDevice sends them. */
    static void addDevices(String pgo, String... deviceIds) throws Exception {
        // The return code is not checked, so a device the server refuses, such as a duplicate id,
        // is skipped without any error.
        for (String id : deviceIds)
            das().addDevice(device(id, pgo), new StringHolder());
    }

    /** The stand-in, but the named call is answered as a failing server would answer it. */
    static dasServer failingOn(String call, InvocationHandler answer) throws Exception {
        dasServer real = das();
        return (dasServer) Proxy.newProxyInstance(dasServer.class.getClassLoader(), new Class[] { dasServer.class },
                (proxy, method, args) -> call.equals(method.getName()) ? answer.invoke(proxy, method, args) : method.invoke(real, args));
    }

    static TreePath pathOf(smartMeterMainFrame frame, String deviceId) {
        // Searches the whole tree depth first and returns the first match, or null when the id is
        // not in the tree.
        for (Enumeration e = frame.root.depthFirstEnumeration(); e.hasMoreElements();) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            if (node.getUserObject() instanceof DeviceInfo && ((DeviceInfo) node.getUserObject()).device_id.equals(deviceId))
                return new TreePath(node.getPath());
        }
        return null;
    }

    /** Rebuilds the frame's tree from the server and selects those devices, as a user does. */
    static void select(smartMeterMainFrame frame, String... deviceIds) throws Exception {
        onEdt(() -> {
            frame.refreshTree();
            // The selection is cleared first so that only the given devices end up selected; with
            // no ids, nothing is selected.
            frame.tree.clearSelection();
            for (String id : deviceIds)
                frame.tree.addSelectionPath(pathOf(frame, id));
        });
    }

    /** Device ids of the leaves under the folder of that label, in tree order. */
    static List<String> leaves(smartMeterMainFrame frame, String label) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < frame.root.getChildCount(); i++) {
            DefaultMutableTreeNode folder = (DefaultMutableTreeNode) frame.root.getChildAt(i);
            // Only the root's direct children count as folders, and every leaf under them must
            // hold a DeviceInfo.
            if (label.equals(folder.getUserObject()))
                for (int j = 0; j < folder.getChildCount(); j++)
                    ids.add(((DeviceInfo) ((DefaultMutableTreeNode) folder.getChildAt(j)).getUserObject()).device_id);
        }
        return ids;
    }

    static void onEdt(Runnable r) throws Exception {
        EventQueue.invokeAndWait(r);
    }

    /** Clicks on the event thread without waiting, as a click that opens a modal box. */
    static void clickLater(javax.swing.AbstractButton b) {
        EventQueue.invokeLater(b::doClick);
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        // Gives up after 20 seconds, checking every 50 ms.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Thread.sleep(50);
        }
    }

    /** The showing window of that class opened last. */
    static <T extends Window> T window(Class<T> type) throws Exception {
        Window[] found = new Window[1];
        waitFor(() -> {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing())
                    found[0] = w;
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    static boolean showing(Class<? extends Window> type) {
        for (Window w : Window.getWindows())
            if (type.isInstance(w) && w.isShowing())
                return true;
        return false;
    }

    /** Waits for the next message box, closes it and gives its message. */
    static String nextMessage() throws Exception {
        JOptionPane[] pane = new JOptionPane[1];
        waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                    for (Component c : ((JDialog) w).getContentPane().getComponents())
                        if (c instanceof JOptionPane && !answered.contains(c))
                            pane[0] = (JOptionPane) c;
            return pane[0] != null;
        });
        answered.add(pane[0]);
        // Setting the value closes the box; it is done on the event thread.
        EventQueue.invokeLater(() -> pane[0].setValue(JOptionPane.OK_OPTION));
        // The message may be any object, so it is turned into a string.
        return String.valueOf(pane[0].getMessage());
    }
}
