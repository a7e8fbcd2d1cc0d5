/*
 * Swing window that opens a .tm file and steps its Turing machine through the configurations on
 * an input, showing the states with their transitions and the tape, current state and head cyan.
 */
package automata

import groovy.swing.SwingBuilder
import javax.swing.JFileChooser
import javax.swing.JFrame
import javax.swing.SwingUtilities
import javax.swing.table.DefaultTableModel

class TMSimulator {
    /**
     * The TM shown, its name, input, step count, configurations and table models.
     */
    final TMModel model = new TMModel()

    /**
     * Builds the widgets, which are looked up by their ids (swing.input, swing.message, ...).
     */
    final SwingBuilder swing = new SwingBuilder()

    /**
     * The window's content: the open, start and step controls, the state table and the tape.
     */
    final def panel

    /**
     * Builds the window's content with no TM opened.
     */
    TMSimulator() {
        // writes go through put, which fires the change that the bound labels follow
        model.put('tmName', 'no TM opened')
        model.put('numSteps', 0)
        model.put('configs', [])
        model.put('tmStateModel', new DefaultTableModel())
        model.put('tmTapeModel', new DefaultTableModel())
        panel = swing.panel {
            borderLayout()
            vbox(constraints: NORTH) {
                hbox {
                    button('Open', actionPerformed: { choose() })
                    label(text: bind(source: model, sourceProperty: 'tmName'))
                }
                hbox {
                    textField(id: 'input', columns: 20)
                    button('Start', actionPerformed: { start() })
                    button('Step', actionPerformed: { step() })
                    label('steps: ')
                    label(text: bind(source: model, sourceProperty: 'numSteps', converter: { String.valueOf(it) }))
                }
                label(id: 'message', text: ' ')
            }
            scrollPane(constraints: CENTER) {
                widget(new ColorCurrentStateTable({ it == model.configs[-1].state }), id: 'states',
                        model: bind(source: model, sourceProperty: 'tmStateModel'))
            }
            scrollPane(constraints: SOUTH, preferredSize: [600, 60]) {
                widget(new ColorHeadPositionTable({ it == model.configs[-1].headPosition }), id: 'tape',
                        model: bind(source: model, sourceProperty: 'tmTapeModel'))
            }
        }
    }

    /**
     * Lets the user choose a .tm file and opens it; cancelling changes nothing.
     */
    void choose() {
        def chooser = new JFileChooser('.')
        chooser.fileFilter = new TMFileFilter()
        if (chooser.showOpenDialog(panel) == JFileChooser.APPROVE_OPTION)
            open(chooser.selectedFile)
    }

    /**
     * Reads the TM in file and lists its states with their transitions.
     */
    void open(File file) {
        TM tm = TM.fromFile(file)
        model.put('tm', tm)
        model.put('tmName', file.name)
        model.put('numSteps', 0)
        model.put('configs', [])
        model.put('tmStateModel', new DefaultTableModel(tm.states.collect { [it, tm.transitions(it)] } as Object[][],
                ['state', 'transitions'] as Object[]))
        model.put('tmTapeModel', new DefaultTableModel())
        swing.message.text = ' '
    }

    /**
     * Puts the start configuration on the input onto the tape; a symbol outside the input
     * alphabet is reported in the window.
     */
    void start() {
        try {
            TMConfiguration c = model.tm.startConfiguration(swing.input.text)
            model.put('inputString', swing.input.text)
            model.put('numSteps', 0)
            model.put('configs', [c])
            show()
        } catch (IllegalArgumentException e) {
            swing.message.text = e.message
        }
    }

    /**
     * Takes one step, unless the machine has halted.
     */
    void step() {
        TMConfiguration next = model.tm.nextConfiguration(model.configs[-1])
        if (next != null) {
            model.put('configs', model.configs + next)
            model.put('numSteps', model.numSteps + 1)
            show()
        }
    }

    // Shows the current configuration's tape, and whether the machine has accepted or rejected
    private void show() {
        TMConfiguration c = model.configs[-1]
        List<String> cells = c.tapeContents as List
        model.put('tmTapeModel', new DefaultTableModel([cells] as Object[][], (0..<cells.size()) as Object[]))
        swing.states.repaint()
        if (model.tm.nextConfiguration(c) != null)
            swing.message.text = ' '
        else
            swing.message.text = c.state in model.tm.acceptStates ? 'accepted' : 'rejected'
    }

    /**
     * Opens the window.
     */
    static void main(String[] args) {
        SwingUtilities.invokeLater {
            def simulator = new TMSimulator()
            simulator.swing.frame(title: 'Turing machine simulator', contentPane: simulator.panel,
                    defaultCloseOperation: JFrame.EXIT_ON_CLOSE, pack: true, show: true)
        }
    }
}
