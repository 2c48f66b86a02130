/*
 * Builds the console's main window: a JTree of managed devices, grouped under one folder per
 * product-number label, beside a column of five buttons that all report to a single
 * buttonEventHandler. The tree is filled when the frame is built and again on each refreshTree,
 * which empties the root, asks the dasServer for every device and adds only those whose pgo_id the
 * server reports as active. Selection queries read the DeviceInfo user objects of the selected
 * leaves. addDevice and removeDevices edit the tree through treeModel so the JTree is told of each
 * change. Because the constructor calls refreshTree, the server reference must be stored before
 * the tree is filled.
 */
import _dasPackage.DeviceInfo;
import _dasPackage.DeviceInfoSequenceHolder;
import _dasPackage.dasServer;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.omg.CORBA.StringHolder;
import org.omg.CORBA.SystemException;

/*
 * smartMeterMainFrame.java
 *
 * Description: main window; the managed devices as a tree, one folder per
 * product number label, and the buttons that open the device dialogs.
 *
 */

public class smartMeterMainFrame extends JFrame {

    // class globals
    String cvsid = "@(#) $Header$";

    // globals
    dasServer vRef = null;

    /**
     * Three levels: the root is labelled with a PGO id, its children are folders whose user object
     * is the label String, and their children are leaves holding a DeviceInfo.
     */
    DefaultMutableTreeNode root;
    /**
     * Every insert and removal goes through this model (insertNodeInto, removeNodeFromParent,
     * reload). Editing the nodes directly would change the data without notifying the JTree, so
     * the view would not update.
     */
    DefaultTreeModel       treeModel;
    JTree                  tree;

    /**
     * The buttons are fields so the getters below hand out these same instances; the handler added
     * in the constructor receives the actions of all five.
     */
    JButton buttonAddDevice    = new JButton("Add Device");
    JButton buttonModifyDevice = new JButton("Modify Device");
    JButton buttonRemoveDevice = new JButton("Remove Device");
    JButton buttonDiagDevice   = new JButton("Diagnose Device");
    JButton buttonCfgNetwork   = new JButton("Network Configuration");

    //--------------------------------------------------------------------------
    //smartMeterMainFrame constructor: builds the window and shows it
    //--------------------------------------------------------------------------
    public smartMeterMainFrame(dasServer vRef, int iPGO, boolean isApplet) {
        super("Smart Meter Console");
        // Must come before refreshTree below, which queries the server through vRef.
        this.vRef = vRef;
        // an application ends with its window, an applet's host goes on
        setDefaultCloseOperation(isApplet ? DISPOSE_ON_CLOSE : EXIT_ON_CLOSE);

        // iPGO indexes smartMeterApplet.PGO_IDS; a value outside that array throws before any
        // window exists.
        root = new DefaultMutableTreeNode(smartMeterApplet.PGO_IDS[iPGO]);
        treeModel = new DefaultTreeModel(root);
        tree = new JTree(treeModel);
        tree.setCellRenderer(new SrvrTreeCellRenderer(isApplet));
        // Several leaves, not necessarily adjacent, can be selected at once; getAllSelectDevices
        // collects all of them.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        // Runs before the scroll pane and buttons exist, so a slow or failing server query delays
        // or empties the tree before the window is ever shown.
        refreshTree();

        JScrollPane treeView = new JScrollPane(tree);
        treeView.setBorder(new TitledBorder(new EtchedBorder(), "Managed Device"));
        treeView.setPreferredSize(new Dimension(300, 400));

        // One handler, given this frame and the server, serves every button.
        buttonEventHandler handler = new buttonEventHandler(this, vRef);
        JButton [] buttons = { buttonAddDevice, buttonModifyDevice, buttonRemoveDevice,
                               buttonDiagDevice, buttonCfgNetwork };
        JPanel buttonPanel = new JPanel(new GridBagLayout());
        for (int i=0; i < buttons.length; i++) {
            buttons[i].addActionListener(handler);
            IT.constrain(buttonPanel, buttons[i],  0,i,  1,1,GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTH, 0.0,0.0, 5,5,0,5);
        }

        JPanel mainPanel = new JPanel(new GridBagLayout());
        IT.constrain(mainPanel, treeView,     0,0,  1,1,GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0,1.0, 5,5,5,0);
        IT.constrain(mainPanel, buttonPanel,  1,0,  1,1,GridBagConstraints.NONE, GridBagConstraints.NORTH, 0.0,0.0, 5,5,5,5);
        getContentPane().add(mainPanel);
        // pack sizes the window from the preferred sizes, including the tree view's 300 by 400.
        pack();
        setVisible(true);
    }

    public JButton getAddDeviceButton()    { return buttonAddDevice; }
    public JButton getModifyDeviceButton() { return buttonModifyDevice; }
    public JButton getRemoveDeviceButton() { return buttonRemoveDevice; }
    public JButton getDiagDeviceButton()   { return buttonDiagDevice; }
    public JButton getCfgNetworkButton()   { return buttonCfgNetwork; }

    //------------------------------------------------------------------
    // DeviceInfo of every selected device, null when no device is selected
    //------------------------------------------------------------------
    public Vector getAllSelectDevices() {
        Vector devices = new Vector();
        // getSelectionPaths returns null when nothing is selected, which is why the loop condition
        // also checks for null.
        TreePath [] paths = tree.getSelectionPaths();
        for (int i=0; paths != null && i < paths.length; i++) {
            Object device = ((DefaultMutableTreeNode)paths[i].getLastPathComponent()).getUserObject();
            // Folders and the root hold Strings, so selecting them adds nothing; a selection of
            // one folder and one leaf yields a one-element Vector.
            if (device instanceof DeviceInfo)
                devices.addElement(device);
        }
        // Returns null rather than an empty Vector, so callers must test for null before using the
        // result.
        return devices.isEmpty() ? null : devices;
    }

    // device_id of the selected device, null when none
    public String getSelectDeviceID() {
        Vector devices = getAllSelectDevices();
        // With several devices selected, only the first in selection-path order is used.
        return (devices == null) ? null : ((DeviceInfo)devices.firstElement()).device_id;
    }

    // adds the device's leaf under the folder of its label, made if missing
    public void addDevice(DeviceInfo device, String prodNumLabel) {
        DefaultMutableTreeNode folder = null;
        // Linear search over the folders that stops at the first label match. prodNumLabel must be
        // non-null, since equals is called on it.
        for (int i=0; folder == null && i < root.getChildCount(); i++) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode)root.getChildAt(i);
            if (prodNumLabel.equals(child.getUserObject()))
                folder = child;
        }
        if (folder == null) {
            folder = new DefaultMutableTreeNode(prodNumLabel);
            // A new folder is appended, so folders appear in the order their labels are first met.
            treeModel.insertNodeInto(folder, root, root.getChildCount());
        }
        // false disallows children, so the node is drawn as a leaf.
        DefaultMutableTreeNode leaf = new DefaultMutableTreeNode(device, false);
        treeModel.insertNodeInto(leaf, folder, folder.getChildCount());
        tree.scrollPathToVisible(new TreePath(leaf.getPath()));
    }

    // the leaves of the devices whose ids are listed go
    public void removeDevices(Vector deviceIds) {
        // Both loops run backwards so that removing a child does not shift the indices still to be
        // visited. Folders that end up empty are kept.
        for (int i=root.getChildCount() - 1; i >= 0; i--) {
            DefaultMutableTreeNode folder = (DefaultMutableTreeNode)root.getChildAt(i);
            for (int j=folder.getChildCount() - 1; j >= 0; j--) {
                DefaultMutableTreeNode leaf = (DefaultMutableTreeNode)folder.getChildAt(j);
                // Casts every folder child to DeviceInfo, and matches ids with Vector.contains,
                // which compares with equals.
                if (deviceIds.contains(((DeviceInfo)leaf.getUserObject()).device_id))
                    treeModel.removeNodeFromParent(leaf);
            }
        }
    }

    //------------------------------------------------------------------
    // rebuilds the tree from the server's devices of active types
    //------------------------------------------------------------------
    public void refreshTree() {
        DeviceInfoSequenceHolder deviceHolder = new DeviceInfoSequenceHolder();
        StringHolder error = new StringHolder();

        // removeAllChildren fires no events, so reload must follow to make the JTree redraw from
        // the emptied root.
        root.removeAllChildren();
        treeModel.reload();
        try {
            vRef.getAllDevicesInfo(deviceHolder, error);
            for (int i=0; i < deviceHolder.value.length; i++) {
                String pgo_id = deviceHolder.value[i].pgo_id;
                // One server call per device. Devices of inactive types are dropped and never
                // reach the tree.
                if (vRef.isActiveDevice(pgo_id))   // skip inactive device types
                    addDevice(deviceHolder.value[i], vRef.getDeviceProductNumLabel(pgo_id));
            }
        } catch (SystemException e) {
            // Devices added before the failure stay in the tree; if the first query itself fails,
            // the tree is left empty.
            System.out.println("Query error " + e);
        }
    }
}
