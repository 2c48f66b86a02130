import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A TableModel that wraps another: every call is handed on to model, and the wrapped model's
 * changes are passed on to this model's own listeners.
 */
public class ITTableMap extends AbstractTableModel implements TableModelListener {

    String cvsid = "@(#) $Header$";

    TableModel model;

    /**
     * model must not be null: the old model is dropped first, then this one is listened to, and a
     * null model throws here.
     */
    public void setModel(TableModel model) {
        if (this.model != null)
            this.model.removeTableModelListener(this);   // the old model's changes are no longer ours
        this.model = model;
        model.addTableModelListener(this);
    }

    /**
     * Until setModel has run, model is null and this and every other call below throws
     * NullPointerException.
     */
    public Object getValueAt(int row, int column) {
        return model.getValueAt(row, column);
    }

    public void setValueAt(Object aValue, int row, int column) {
        model.setValueAt(aValue, row, column);
    }

    public int getRowCount() {
        return model.getRowCount();
    }

    public int getColumnCount() {
        return model.getColumnCount();
    }

    public String getColumnName(int column) {
        return model.getColumnName(column);
    }

    public Class getColumnClass(int column) {
        return model.getColumnClass(column);
    }

    public boolean isCellEditable(int row, int column) {
        return model.isCellEditable(row, column);
    }

    /**
     * The wrapped model's event is fired on as it is, so its source stays the wrapped model.
     */
    public void tableChanged(TableModelEvent e) {
        fireTableChanged(e);
    }
}
