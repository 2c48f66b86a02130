import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

// This class represents the contents of a pallet of
// Tuples.  It also is a good way to transfer tables
// of information between Java components.  
public class ITTableVector {

/** RCS Id to keep track of different versions in CVS **/
   String cvsid = "@(#) $Header: /cvsroot/utility/collector/GUI/ITTableVector.java,v 1.1 2002/05/14 19:32:29 devuser Exp $";

   /**
    * Each element is a row Vector of cell values.
    */
   Vector dataVector;
   /**
    * One Class per column. setVector treats an empty format as accepting any rows.
    */
   Vector tableFormat;
   DataFlavor df;
   String name;
   
public ITTableVector(){
    dataVector = new Vector();
    this.name = "ITTableVector";
    // getClipboardTable asks the clipboard for this flavor to recognise a transferred
    // ITTableVector.
    this.df = new DataFlavor(this.getClass(), name);
    tableFormat = new Vector();
}

public ITTableVector(Vector v){
    this();
    addRow(v);
}

public Vector getVector(){
	// This is a shallow copy: the row Vectors themselves are shared with the caller.
	return (Vector)dataVector.clone();
}

/**
 * On a mismatch, false is returned and dataVector is left unchanged.
 */
public boolean setVector(Vector v){
	// check the Incoming vector to make sure it matches
	// the tableFormat.
	if((tableFormat == null)||(tableFormat.size() == 0)){
		dataVector=(Vector)v.clone();
	}else if(matches(v) == true){
    		dataVector=(Vector)v.clone();
	}else{
		return false;
	}
	return true;
}

public ITTableVector ITclone(){
	// addRow copies each row Vector, so the copy's rows are new Vectors that hold the same cell
	// objects.
	ITTableVector atpTemp = new ITTableVector();
	atpTemp.setTableFormat(this.tableFormat);
	for(int i=0; i< dataVector.size(); i++){
		atpTemp.addRow((Vector)dataVector.elementAt(i));
	}
	return atpTemp;
}

public boolean setTableFormat(Vector v){
	for(int i=0; i< v.size(); i++){
		// Each element must be a Class object itself. Otherwise false is returned and the existing
		// format is kept.
		if(v.elementAt(i).getClass() != Class.class){
			return false;
		}
	}
	tableFormat = (Vector)v.clone();
	return true;
}

// Since all the java components understand the tab
// separated format of the clipboard text, I just
// need to parse it correctly when putting the data into
// a Vector format.
public boolean getTableFromString(String sIn){
	Vector vRow = new Vector();
	Vector rows = new Vector();
	String sRow = new String();
	// cycle through the string character 
	// by character. When you get by a '\t' 
	// grab the section in the string buffer
	// insert the string buffer into a little
	// array.  If you get to a '\n' then close
	// the row.
	try{
		for(int i=0; i< sIn.length(); i++){
			if(sIn.charAt(i) == '\t'){
				if((!sRow.equals("")) && (sRow != null)){
					vRow.addElement(sRow);
				}
				sRow = new String();
			}else if((sIn.charAt(i) == '\n') || (sIn.charAt(i) == '\0')){
				if((!sRow.equals("")) && (sRow != null)&&(sIn.charAt(i)!='\0')){
					vRow.addElement(sRow);
				}
				if(vRow.size() > 0){
					rows.addElement(vRow);
				}
				sRow = new String();
				vRow = new Vector();
			}else if(i == (sIn.length()-1)){
				sRow = sRow+sIn.charAt(i);
				if((!sRow.equals("")) && (sRow != null)){
					vRow.addElement(sRow);
				}
				if(vRow.size() > 0){
					rows.addElement(vRow);
				}
				sRow = new String();
				vRow = new Vector();
			}else{
				sRow = sRow+sIn.charAt(i);
			}
		}
		// a last row that ends in a tab is still open here
		if(vRow.size() > 0){
			rows.addElement(vRow);
		}
	}catch(Exception f){
			System.err.println(
				"Exception getting string contents:"+f);
			f.printStackTrace();
			return false;
	}
	// Now check the rows and columns against the tableFormat.
	if(tableFormat == null){
		dataVector = rows;
	}else{
		try {
			for(int i=0;i<rows.size(); i++){
				vRow = (Vector)rows.elementAt(i);
				// With an empty format, every parsed row fails this count, so only text that
				// yields no rows is accepted.
				if(vRow.size() != tableFormat.size()){
					System.err.println(
						"Columns don't match. "+
						"rowVal.size()="+vRow.size()+
						" tableFormat.size()="+
						tableFormat.size());
					return false;
				}
				for(int j=0; j< vRow.size(); j++){
					// Columns whose class is not listed below keep their String value.
					if(tableFormat.elementAt(j) == String.class){
						// String values are kept as they are.
					}else if(tableFormat.elementAt(j) == Double.class){
						// A bad number throws NumberFormatException. The outer catch then returns
						// false and dataVector stays unchanged.
						vRow.set(j, new Double((String)vRow.elementAt(j)));
					}else if(tableFormat.elementAt(j) == Integer.class){
						System.err.println("rowVal.elementAt("+j+")="+"\""+vRow.elementAt(j)+"\"");
						vRow.set(j, new Integer((String)vRow.elementAt(j)));
					}else if(tableFormat.elementAt(j) == Boolean.class){
						vRow.set(j, new Boolean((String)vRow.elementAt(j)));
					}else if(tableFormat.elementAt(j) == Date.class){
						SimpleDateFormat sdf = 
							new SimpleDateFormat();
						try{
						vRow.set(j, sdf.parse((String)vRow.elementAt(j)));
						}catch(Exception f){
							// A date that cannot be parsed is only logged; that cell stays a
							// String.
							System.err.println("Exception with date parsing: "+	f.toString());
						}
					}else if(tableFormat.elementAt(j) == Float.class){
						vRow.set(j, new Float((String)vRow.elementAt(j)));
					}else if(tableFormat.elementAt(j) == Long.class){
						vRow.set(j, new Long((String)vRow.elementAt(j)));
					}else if(tableFormat.elementAt(j) == Short.class){
						vRow.set(j, new Short((String)vRow.elementAt(j)));
					}
				}
			}
		}catch (Exception e){
			System.err.println("Exception from ITTableVector.getTableFromString()"+e);
			e.printStackTrace();
			return false;
		}
		// dataVector is replaced only after every row has been converted.
		dataVector = rows;
	}
	return true;
}

	// If the tableFormat is null, then any Vector
	// of vectors will match.
	private boolean matches(Vector rows){
		Vector colTypes = new Vector();
		Vector vRow;

		// this block determines if the whole dataVector
		// is made using the current tableFormat.
		// Remember that this can only be a two dimensional
		// vector. rows can be [0,1,2,3....n], and
		// columns can be [0,1,2,3....n].
		if(this.tableFormat == null){
			return true;
		}else if(rows == null){
			return false;
		}else{
			for(int i=0; i<rows.size(); i++){
				// A row must be exactly a Vector; a subclass does not match.
				if(rows.elementAt(i).getClass() == Vector.class){
					vRow = (Vector)rows.elementAt(i);
					if(vRow.size() != 
						tableFormat.size()){
						return false;
					}
					for(int j=0; j<tableFormat.size(); j++){
						// The cell's class must equal the column's class exactly. A null cell
						// throws NullPointerException.
						if(tableFormat.elementAt(j)
							!= vRow.elementAt(j).getClass()){
							return false;
						}
					}
				}else{
					return false;
				}
			}
		}
		return true;
	}

	// Puts a copy of this vector of vectors onto the
	// system clipboard.
	public boolean putClipboardTable(){
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Clipboard clipboard = toolkit.getSystemClipboard();
		// Make a deep clone of the current ITTableVector
		ITTableVector atpTemp = ITclone();
		ITClipboard temp = new ITClipboard(atpTemp);

		try{
			// ITClipboard is passed both as the contents and as the clipboard owner.
			clipboard.setContents(temp,temp);
		}catch(Exception e){
			System.err.println(
				"Error putting table data to clipboard:"+e);
			return false;
		}
		return true;
	}

	// Reads a vector of vectors from the system clipboard,
	// either as an ITTableVector or as tab separated text.
	public boolean getClipboardTable(){
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Clipboard clipboard = toolkit.getSystemClipboard();
		Transferable dataInClipboard = clipboard.getContents(this);
		String clipboardString = new String();
		Vector matrix = new Vector();
		ITTableVector atpTemp;

		if(dataInClipboard == null){
			return false;
		}
		
		try{
			// The object flavor is tried first. UnsupportedFlavorException falls back to plain
			// text below.
			atpTemp = (ITTableVector)dataInClipboard.getTransferData(df);
			if(matches(atpTemp.getVector()) == true){
				dataVector = (Vector)atpTemp.getVector().clone();
				return true;
			}else{
				System.err.println("The data doesn't match");
				return false;
			}
		}catch(UnsupportedFlavorException f){
			try{
				clipboardString =(String)(dataInClipboard.getTransferData(DataFlavor.stringFlavor));
				if(getTableFromString(clipboardString) == true){
					return true;
				}else{
					System.err.println(
						"String format available but unformatable");
					return false;
				}
			}catch(UnsupportedFlavorException g){
				System.err.println(
					"Couldn't get compatible data type.");
				return false;
			}catch(IOException g){
				System.err.println(
					"IOException on string flavor:"+g);
				return false;
			}
		}catch(IOException e){
			System.err.println(
				"IOException on ITTableVector flavor:"+e);
			return false;
		}
	}

	// This method is useful for converting one of
	// these things back into a string so that it
	// is compatible with other uses.
	public String getStringRepresentation(){
		// Produces the tab-separated form that getTableFromString reads. For example, a row {"a",
		// 1} gives "a\t1\n".
		String sRep = new String("");
		Vector vp;

		for(int i=0; i<dataVector.size(); i++){
			vp = (Vector)dataVector.elementAt(i);
			for(int j=0; j<vp.size(); j++){
				if(sRep.equals("") == true){
					sRep = vp.elementAt(j).toString();
				}else{
					sRep = sRep + 
					vp.elementAt(j).toString();
				}
				if(j != (vp.size()-1)){
					sRep = sRep +"\t";
				}
			}
			sRep = sRep + "\n";
		}
		return sRep;
	}

	public DataFlavor getDataFlavor(){
		return new DataFlavor(this.getClass(),name);
	}

	public Vector getRow(int row){
		Vector rVal;

		// A row number past the end, or a row that is not a Vector, gives an empty Vector. A
		// negative row number still throws.
		if(row < dataVector.size()){
			if(dataVector.elementAt(row).getClass() == Vector.class){
				rVal = (Vector)((Vector)dataVector.elementAt(row)).clone();
			}else{
				rVal = new Vector();
			}
		}else{
			rVal = new Vector();
		}
		return rVal;
	}

	public int getNumberOfRows(){
		return dataVector.size();
	}

	public void addRow(Vector v){
		// Copies the row Vector, but its cells are shared.
		dataVector.addElement(v.clone());
	}
}
