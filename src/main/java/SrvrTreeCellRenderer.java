/*
 * Draws JTree nodes whose user object is a DeviceInfo with its device_id as text and an icon by
 * its state: green dot for a non-zero state, red square for zero. Leaf nodes without a DeviceInfo
 * keep the node's text and get the root icon. The constructor loads the three icons from
 * smartMeterApplet images or from image files, depending on isApplet. getTreeCellRendererComponent
 * lets the default renderer set up the label first, then overrides the icon for leaves using
 * isDeviceOn, which also sets the text.
 */
import _dasPackage.DeviceInfo;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class SrvrTreeCellRenderer extends DefaultTreeCellRenderer{

/** RCS Id to keep track of different versions in CVS **/
   String cvsid = "@(#) $Header: /cvsroot/utility/collector/GUI/SrvrTreeCellRenderer.java,v 1.9 2004/06/07 04:17:24 devuser Exp $";

   public SrvrTreeCellRenderer(boolean isApplet){
        super();
        // Determine which of 2 image sources to use: from
        // an applet, use resource; from an application, use file.
        if (isApplet){
            greenDot = new ImageIcon(smartMeterApplet.imgGreen);
            redSquare = new ImageIcon(smartMeterApplet.imgRed);
            rootIcon = new ImageIcon(smartMeterApplet.imgRoot);
        } else {
            greenDot = new ImageIcon("images/greenDot.gif");
            redSquare = new ImageIcon("images/redSquare.gif");
            rootIcon = new ImageIcon("images/rootIcon.gif");
        }
   }

   public Component getTreeCellRendererComponent(JTree tree,
                                                  Object value,
                                                  boolean sel,
                                                  boolean expanded,
                                                  boolean leaf,
                                                  int row,
                                                  boolean hasFocus) {

       // The super call must come first, because it sets the text, colours and default icon that
       // the lines below then override.
       super.getTreeCellRendererComponent(tree, value, sel, expanded,
                                          leaf, row, hasFocus);
       if (leaf){
           int onoffStatus = isDeviceOn(value);
           if (onoffStatus == 0){  //on
               setIcon(greenDot);
           }else if (onoffStatus == 1){ //off
               setIcon(redSquare);
           }else {  //folder, root
               setIcon(rootIcon);
           }
       } else{
           // This changes the stored open icon, which the super call uses on later renders of
           // expanded nodes, not the icon already set for this node.
           setOpenIcon(rootIcon);
       }
       return this;
   }

   /**
    * Returns 1 for state 0, 0 for any other state, and 2 when the user object is not a DeviceInfo
    * or is null. The cast of value sits outside the try, so a node that is not a
    * DefaultMutableTreeNode throws.
    */
   protected int isDeviceOn(Object value){
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
        DeviceInfo theDevice;

        try{
            theDevice = (DeviceInfo)node.getUserObject();
            setText(theDevice.device_id);
            if (theDevice.state == 0){
                return 1; //off
            }else {
                return 0; //on
            }
        }catch(Exception e){
             //folder, root
             setText(node.toString());
             return 2;
        }
   }

    ImageIcon greenDot;
    ImageIcon redSquare;
    ImageIcon rootIcon;
}
