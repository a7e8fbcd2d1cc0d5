/*
 * Supplies table cell renderers that keep the default text rendering but paint every cell one
 * fixed background color; four shared instances cover red, white, blue and cyan.
 */
package automata

import java.awt.Color
import java.awt.Component
import javax.swing.JTable
import javax.swing.table.DefaultTableCellRenderer

class ColorCellRenderer extends DefaultTableCellRenderer {
    Color color
    static public ColorCellRenderer RED_CELL_RENDERER = new ColorCellRenderer(color : Color.red)
    static public ColorCellRenderer WHITE_CELL_RENDERER = new ColorCellRenderer(color : Color.white)
    static public ColorCellRenderer BLUE_CELL_RENDERER = new ColorCellRenderer(color : Color.blue)
    static public ColorCellRenderer CYAN_CELL_RENDERER = new ColorCellRenderer(color : Color.cyan)

    // Renders the cell as usual, then paints it in this renderer's color
    Component getTableCellRendererComponent(JTable table, def value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column)
        // Runs after the super call, which sets a background from selection state, so selected
        // cells show this color too.
        setBackground(color)
        // The renderer is itself the label component, so it returns itself.
        this
    }
}
