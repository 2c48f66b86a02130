/*
 * Clipboard contents that hold an ITTableVector and offer it in two flavors: the vector's own
 * flavor, answered with a fresh ITclone result, and the string flavor, answered with its string
 * representation. The owner flag changes only through makeOwner, and lostOwnership clears it when
 * the clipboard takes the contents away.
 */
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class ITClipboard implements Transferable, ClipboardOwner {
	
	String cvsid = "@(#) $Header: /cvsroot/utility/collector/GUI/ITClipboard.java,v 1.1 2002/06/13 18:04:13 devuser1 Exp $"; 
	
	ITTableVector	dataVector;
	String dataString;
	boolean clipOwner;
	
	DataFlavor dataFlavors[];
			
	public ITClipboard(ITTableVector vector) {
		if(vector == null)
			vector = new ITTableVector();
		// Keeps ITclone's result rather than the argument itself; a null argument was replaced
		// above, so the flavors can still be built from it.
		dataVector = vector.ITclone();
		clipOwner = false;
		
		// Index 0 holds the vector's flavor and index 1 the string flavor; getTransferData tests
		// them in that order.
		dataFlavors = new DataFlavor[2];
		dataFlavors[0] = dataVector.getDataFlavor();
		dataFlavors[1] = DataFlavor.stringFlavor;
	}
	
	public void setVector(ITTableVector vector) {
		dataVector = vector.ITclone();
	}//setVector
	
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		if ((dataFlavors[0].match(flavor))||(dataFlavors[1].match(flavor))) {
			return true;
		}//if
		// A flavor whose human-presentable name is ITTableVector is also accepted, even when
		// neither match succeeds.
		if (flavor.getHumanPresentableName().equals("ITTableVector")) {
			return true;
		}//if
		return false;
	}//isDataFlavorSupported
	
	public DataFlavor[] getTransferDataFlavors() {
		return dataFlavors;
	}//getTransferDataFlavors
	
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
		if (flavor.match(dataFlavors[0])) {
			if(dataVector != null)
				return dataVector.ITclone();
			else
				throw new IOException("ITTableVector Data not Initialized");
		}//if
		else if (flavor.match(dataFlavors[1])) {
			if(dataVector != null)
				return dataVector.getStringRepresentation();
			else
				throw new IOException("ITTableVector Data not Initialized");
		}//else if
		else {
			throw new UnsupportedFlavorException(flavor);
		}//else
	}//getTransferData
	
	public void lostOwnership(Clipboard clipboard, Transferable contents) {
		clipOwner = false;
	}//lostOwnership
	
	public boolean isOwner() {
		return clipOwner;
	}//isOwner
	
	public void makeOwner(boolean owner) {
		clipOwner = owner;
	}//makeOwner
}
