/*
 * Tests the automata read from the example files: accepting, the states visited, transitions,
 * writing and reading back, and the errors for bad files and input.
 */
package automata

import org.junit.Test

import static org.junit.Assert.assertEquals
import static org.junit.Assert.assertFalse
import static org.junit.Assert.assertThrows
import static org.junit.Assert.assertTrue

class AutomataTest {

	/**
	 * Resolves examples/name against the working directory, so these tests find the example files
	 * only when run from the directory that holds examples.
	 */
	static Automaton example(String name) {
		AbstractAutomaton.fromFile(new File("examples/$name"))
	}

	@Test
	void dfaVisitsOneStatePerSymbol() {
		def dfa = example('even-as.dfa')
		// One state per ply: the start state, then one state after each of the three symbols.
		assertEquals(['even', 'odd', 'odd', 'even'], dfa.statesVisited('aba'))
		assertTrue(dfa.accepts('aab'))
		assertFalse(dfa.accepts('ab'))
		assertEquals('a -> odd, b -> even', dfa.transitions('even'))
	}

	@Test
	void nfaFollowsEpsilonMoves() {
		def nfa = example('a-star-b-star.nfa')
		// The states as and bs already share the start ε-closure; after b only bs remains.
		assertEquals(['{as,bs}', '{as,bs}', '{bs}'], nfa.statesVisited('ab'))
		assertTrue(nfa.accepts(''))
		assertTrue(nfa.accepts('aabb'))
		assertFalse(nfa.accepts('aba'))
		assertEquals('a -> [as],  -> [bs]', nfa.transitions('as'))
	}

	@Test
	void tmRunsUntilItHalts() {
		def tm = example('an-bn.tm')
		// Six states mean five steps; the run ends at done, the first configuration for which
		// nextConfiguration returns null.
		assertEquals(['q0', 'q1', 'q2', 'q0', 'q3', 'done'], tm.statesVisited('ab'))
		assertTrue(tm.accepts('aabb'))
		assertFalse(tm.accepts('aab'))
		assertTrue(tm.transitions('q0').startsWith('a -> [q1, X, R]'))
	}

	@Test
	void tmStaysAtCellZeroAndExtendsTheTapeWithBlanks() {
		def tm = new TM(states: ['q0', 'q1', 'q2'], inputAlphabet: ['a'], startState: 'q0', acceptStates: ['q2'],
				delta: [q0: [a: ['q1', 'b', 'L']], q1: [b: ['q2', 'b', 'R']]])
		// q0 reads a, writes b and moves L, but the head stays on cell 0 and the tape stays one
		// cell long; q1 then moves R to cell 1, past the end, so a blank is appended.
		def c = tm.nextConfiguration(tm.startConfiguration('a'))
		assertEquals(new TMConfiguration(state: 'q1', headPosition: 0, tapeContents: 'b'), c)
		assertEquals(new TMConfiguration(state: 'q2', headPosition: 1, tapeContents: 'b_'), tm.nextConfiguration(c))
		// First the input alphabet a, then the blank, then b, the only new symbol read or written;
		// unique drops the repeats.
		assertEquals(['a', '_', 'b'], tm.tapeAlphabet)
	}

	@Test
	void regexMatchesWholeStrings() {
		def regex = example('ab-star.regex')
		assertTrue(regex.accepts('abab'))
		assertFalse(regex.accepts('aba'))
		assertEquals(['a', 'b'], regex.inputAlphabet.sort())
	}

	@Test
	void toFileWritesWhatFromFileReadsBack() {
		for (name in ['even-as.dfa', 'a-star-b-star.nfa', 'an-bn.tm']) {
			def automaton = example(name)
			def file = File.createTempFile('automaton', name)
			file.deleteOnExit()
			automaton.toFile(file.path)
			def read = AbstractAutomaton.fromFile(file)
			assertEquals(automaton, read)
			// delta is also compared on its own, apart from the automata.
			assertEquals(automaton.delta, read.delta)
		}
	}

	@Test
	void badFilesAndInputsGiveTheirErrors() {
		assertThrows(IllegalArgumentException) { AbstractAutomaton.fromFile(new File('machine.txt')) }
		assertThrows(IllegalArgumentException) { DFA.fromFile(new File('examples/an-bn.tm')) }
		def file = File.createTempFile('automaton', '.nfa')
		file.deleteOnExit()
		// The file has no accept states line, and the IOException message must name that
		// component.
		file.text = 'states: q0\ninput alphabet: a\nstart state: q0\ndelta:\nq0, a -> q0\n'
		def e = assertThrows(IOException) { AbstractAutomaton.fromFile(file) }
		assertTrue(e.message.contains('accept states'))
		for (name in ['even-as.dfa', 'a-star-b-star.nfa', 'an-bn.tm'])
			assertThrows(IllegalArgumentException) { example(name).accepts('abc') }
	}
}
