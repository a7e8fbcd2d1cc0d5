/*
 * Colors each table cell by asking the supplied closure whether the tape head is in that column:
 * cyan if so, white otherwise.
 */
package automata

import javax.swing.JTable
import javax.swing.table.TableCellRenderer

class ColorHeadPositionTable extends JTable {

    // closure taking a column index and telling whether the tape head is there
    def isTapeHeadPosition

    ColorHeadPositionTable(isTapeHeadPosition) {
        super()
        this.isTapeHeadPosition = isTapeHeadPosition
    }

    /**
     * Rows above 1 are rejected, and any exception from the closure means white.
     */
    TableCellRenderer getCellRenderer(int row, int column) {
        if (row > 1) {
            throw new IllegalArgumentException("only supports one row")
        }
        Boolean validComputation = Boolean.TRUE
        Boolean currentTapeHeadPosition = Boolean.TRUE
        try {
            currentTapeHeadPosition = isTapeHeadPosition(column)
        } catch (Exception e) {
            validComputation = Boolean.FALSE
        }
        // Groovy truth applies, so a null or false closure result also gives white.
        if (validComputation &&
            currentTapeHeadPosition) {
            return ColorCellRenderer.CYAN_CELL_RENDERER
        } else  {
            return ColorCellRenderer.WHITE_CELL_RENDERER
        }
    }

}
