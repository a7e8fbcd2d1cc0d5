/*
 * Swing table that picks each cell's renderer by passing the row's first-column value to a
 * supplied callable, so every cell of a row turns cyan when that value is judged the current
 * state.
 */
package automata

import javax.swing.JTable
import javax.swing.table.TableCellRenderer

class ColorCurrentStateTable extends JTable {
    /**
     * Callable taking a state string; it is invoked again for every cell rendered.
     */
    def isCurrentState

    ColorCurrentStateTable(isCurrentState) {
        this.isCurrentState = isCurrentState
    }

    // Rows whose state (first column) is reported current are drawn cyan; errors fall back to white
    @Override
    TableCellRenderer getCellRenderer(int row, int column) {
        String state = getModel().getValueAt(row, 0)
        Boolean validComputation = Boolean.TRUE
        Boolean currentState = Boolean.TRUE
        try {
            // Groovy calls the stored callable as a method with the state string.
            currentState = isCurrentState(state)
        }catch (Exception e){
            validComputation = Boolean.FALSE
        }
        if(validComputation && currentState){
            return ColorCellRenderer.CYAN_CELL_RENDERER
        }else{
            return ColorCellRenderer.WHITE_CELL_RENDERER
        }
    }
}
