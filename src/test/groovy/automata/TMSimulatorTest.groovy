/*
 * Tests the simulator window's parts, built without showing a frame: opening a TM, starting it on
 * an input and stepping it until it halts.
 */
package automata

import org.junit.Test

import javax.swing.SwingUtilities

import static org.junit.Assert.assertEquals

class TMSimulatorTest {

	@Test
	void stepsAnExampleUntilItHaltsWithTheHeadAndStateCyan() {
		// Builds and drives the widgets on the event dispatch thread; invokeAndWait blocks until
		// the closure ends.
		SwingUtilities.invokeAndWait {
			def simulator = new TMSimulator()
			simulator.open(new File('examples/an-bn.tm'))
			simulator.swing.input.text = 'c'
			simulator.start()
			assertEquals('c not contained in alphabet {a,b}', simulator.swing.message.text)

			simulator.swing.input.text = 'ab'
			simulator.start()
			simulator.step()
			// After one step the head is on cell 1, and the current state is in row 1 of the state
			// table.
			assertEquals(ColorCellRenderer.CYAN_CELL_RENDERER, simulator.swing.tape.getCellRenderer(0, 1))
			assertEquals(ColorCellRenderer.WHITE_CELL_RENDERER, simulator.swing.tape.getCellRenderer(0, 0))
			assertEquals(ColorCellRenderer.CYAN_CELL_RENDERER, simulator.swing.states.getCellRenderer(1, 0))
			assertEquals(['X', 'b'], (0..1).collect { simulator.swing.tape.model.getValueAt(0, it) })
			// Four more steps reach the halting configuration; the fifth call finds no next one
			// and leaves the count at 5.
			5.times { simulator.step() }
			assertEquals('accepted', simulator.swing.message.text)
			assertEquals(5, simulator.model.numSteps)

			simulator.swing.input.text = 'a'
			simulator.start()
			simulator.step()
			// On input a, the first step reaches a configuration that has no transition and is not
			// an accept state.
			assertEquals('rejected', simulator.swing.message.text)
		}
	}
}
