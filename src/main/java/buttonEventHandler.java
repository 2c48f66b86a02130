/*
 * Routes clicks from the main frame's five device buttons to dialogs. The event source is compared
 * with each button the owner returns, and the matching dialog is created with the same owner and
 * server reference. Each click makes a fresh dialog, and events from other sources are ignored.
 */
import _dasPackage.dasServer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * buttonEventHandler.java
 *
 * Description: definition for a button button Event Handler
 *
 *
 */

public class buttonEventHandler implements ActionListener
{

    // class globals
    String  cvsid           = "@(#) $Header: /cvsroot/utility/collector/GUI/buttonEventHandler.java,v 1.2 2002/06/14 18:18:41 asmith Exp $";
    // globals
    dasServer                vRef       = null;
    /**
     * Supplies the buttons to match against and serves as the parent of every dialog opened.
     */
    smartMeterMainFrame     owner      = null;

    //------------------------------------
    //  constructor
    //-------------------------------------
    public buttonEventHandler(smartMeterMainFrame owner, dasServer vRef){
        this.owner = owner;
        this.vRef= vRef;
    }


    //------------------------------------------------
    //  event handler for buttons
    //------------------------------------------------
    public void     actionPerformed(ActionEvent evt){

        /*** add device event ***/
        if (evt.getSource()==owner.getAddDeviceButton()) {
            // The addDevice constructor shows the dialog itself, so the reference is not kept.
            new addDevice(owner,"Add Device", vRef);
        }

        /*** modify device event ***/
        else if (evt.getSource()==owner.getModifyDeviceButton()){
            new modifyDevice(owner,"Modify Device", vRef);
        }

        /*** remove device event ****/
        else if (evt.getSource()==owner.getRemoveDeviceButton()){
            new removeDevice(owner,"Remove Device", vRef);
        }

        /*** config network event ***/
        else if (evt.getSource()==owner.getCfgNetworkButton()){
            new configNetwork(owner,"Network Configuration", vRef);
        }

        /*** diag device event ***/
        else if (evt.getSource()==owner.getDiagDeviceButton()){
            new diagDevice(owner,"Diagnose Device", vRef);
        }
    };

};
