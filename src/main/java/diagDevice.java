/*
 * Diagnoses the devices selected in the main frame and shows the result for each device in a
 * table. The constructor first asks the owner for the selection and builds the dialog only if one
 * exists. Pressing Diag starts a LongTask over those devices, plus a one-second Swing timer that
 * copies the task's progress into the progress bar. When the task reports done, the timer replaces
 * the table rows with the task's status vector and stops. Done refreshes the owner's tree and
 * closes the dialog.
 */
import _dasPackage.DeviceInfoHolder;
import _dasPackage.dasServer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

/*
 * diagDevice.java
 *
 * Description: diagnose device dialog
 *
 *
 */

public class diagDevice extends JDialog implements ActionListener{

    // class globals
    String cvsid = "@(#) $Header: /cvsroot/utility/collector/GUI/diagDevice.java,v 1.9.60.1 2006/07/18 19:18:30 jdoe Exp $";

    // globals
    public static final int ONE_SECOND = 1000;
    dasServer vRef = null;
    smartMeterMainFrame owner = null;
    DeviceInfoHolder device = null;
    /**
     * Set by checkSelected and passed to LongTask, which works on these devices.
     */
    Vector vDiagDevices;     // Selected tree nodes


    JButton       buttonDiag  = new JButton("Diag");
    JButton       buttonDone  = new JButton("Done");
    Vector        namev        = new Vector();
    Vector        typev        = new Vector();
    boolean [] rowEditv;
    boolean [] columnEditv;
    Vector        datav        = new Vector();
    ITDataAdapter  diagDeviceModel  = null;
    ITTablePanel   diagDeviceTableView   = null;

    //progress bar and timer stuff
    int count;
    JProgressBar progressBar;
    Timer timer;
    /**
     * Created once in initilize; its length sets the bar's maximum, and its current value drives
     * the bar.
     */
    private LongTask task;

    //---------------------------
    //diagDevice constructor
    //---------------------------
    public diagDevice(smartMeterMainFrame owner, String title, dasServer vRef){

        super(owner, title);
        this.owner = owner;
        this.vRef = vRef;

        // A null selection ends construction here: no panel is built and the dialog is never
        // shown.
        if (checkSelected()) {
            initilize();
            // create Dialog
            getContentPane().add(createDiagDevicePanel());
            pack();
            this.show();
        }
    }

    private boolean checkSelected(){
        vDiagDevices = owner.getAllSelectDevices();
        if (vDiagDevices==null) {
            JOptionPane.showMessageDialog(null,
                                          "No devices to diagnose.",
                                          "Error",
                                          JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }


    //-------------------------------------
    //initialize constructor
    //--------------------------------------

    private void initilize(){

        // for device status

        namev.addElement(new String("Prod Num Label"));
        namev.addElement(new String("Device ID"));
        namev.addElement(new String("Status"));

        typev.addElement(String.class);
        typev.addElement(String.class);
        typev.addElement(String.class);

        columnEditv = new boolean[namev.size()];
        for (int i=0; i < namev.size(); i++) {
            columnEditv[i]=false;
        }

        //initiate dataVector
        datav        = new Vector();
        Vector row = new Vector();
        // One blank placeholder row lets the table show its three columns before any diagnosis has
        // run.
        row.addElement("");
        row.addElement("");
        row.addElement("");
        datav.addElement(row);

        rowEditv = new boolean[datav.size()];
        for (int i=0; i < datav.size(); i++) {
            rowEditv[i]=false;
        }
        diagDeviceModel = new ITDataAdapter(namev, typev, rowEditv, columnEditv, datav);
        diagDeviceTableView = new ITTablePanel(diagDeviceModel, false, ITTablePanel.CELL_SELECTION, false, new Dimension(400,100));

        task = new LongTask(vRef,vDiagDevices,1);

        // The bar runs from 0 to the task length, so task.getCurrent() can be shown directly.
        progressBar = new JProgressBar(0, task.getLengthOfTask());
        progressBar.setValue(0);
        progressBar.setStringPainted(true);
        //Create a timer. One timer per progress bar
        timer = new Timer(ONE_SECOND, new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                progressBar.setValue(task.getCurrent());
                if (task.done()){
                    int numRow = diagDeviceModel.getRowCount();
                    // Deleting row 0 once per existing row clears the table, since the rows below
                    // move up after each removal.
                    for (int i = 0; i < numRow; i++) {
                        diagDeviceModel.removeRow(0);
                    }
                    diagDeviceModel.setData(task.getStatusVector());
                    Toolkit.getDefaultToolkit().beep();
                    timer.stop();
                    // Forces the bar to full on completion, whatever the last polled value was.
                    progressBar.setValue(progressBar.getMaximum());

                }
            }
        }) ;

        // add listeners
        buttonDiag.addActionListener(this);
        buttonDone.addActionListener(this);
    }

    //------------------------------------------------
    //actionPerformed
    //-----------------------------------------------
    public void actionPerformed(ActionEvent evt){
        if (evt.getSource()==buttonDone) {
            // The owner's tree is refreshed before the dialog closes.
            owner.refreshTree();
            dispose();
            try{
                // finalize is called directly, and anything it throws is swallowed.
                this.finalize();
            }catch(Throwable t){}
        }
        else if (evt.getSource()==buttonDiag){
            // Disabling Diag keeps go() and timer.start() from running a second time on the same
            // task.
            buttonDiag.setEnabled(false);
            task.go();
            timer.start();
        }
    };

    //----------------------------------------------------------------------------
    //  createDiagDevicePanel dialog screen panel
    //----------------------------------------------------------------------------

    private JPanel createDiagDevicePanel(){

        // create main panel
        JPanel diagDevicePanel    = new JPanel(new GridBagLayout());
        JPanel buttonPanel    = new JPanel(new FlowLayout());
        buttonPanel.add(buttonDiag);
        buttonPanel.add(buttonDone);

        // progress label
        JLabel  lblProgress = new JLabel("Progress:         ");
        lblProgress.setForeground(Color.blue);
        lblProgress.setFont(new Font("SansSerif", Font.BOLD, 14) );
        IT.constrain(diagDevicePanel, lblProgress,          0,0,   1,1,GridBagConstraints.BOTH, GridBagConstraints.EAST,  0.0,0.0, 5,0,0,0);
        IT.constrain(diagDevicePanel, progressBar,          0,1,   1,1,GridBagConstraints.BOTH, GridBagConstraints.EAST,  0.0,0.0, 5,0,0,0);
        // The result table is the only part with nonzero weights, so it absorbs any extra space.
        IT.constrain(diagDevicePanel, diagDeviceTableView,    0,2,   1,1,GridBagConstraints.BOTH, GridBagConstraints.EAST,  1.0,1.0, 5,0,0,0);
        IT.constrain(diagDevicePanel, buttonPanel,    0,3,   1,1,GridBagConstraints.BOTH, GridBagConstraints.EAST,  0.0,0.0, 5,0,0,0);

        return diagDevicePanel;
    }

}
