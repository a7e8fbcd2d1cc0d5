/*
 * A deterministic finite automaton: delta gives one next state for each state and input symbol,
 * and a missing transition leaves the automaton in no state, so the input is rejected.
 */
package automata

class DFA extends AbstractAutomaton {
	/**
	 * The transition function: state -> input symbol -> next state.
	 */
	Map<String, Map<String, String>> delta

	/**
	 * Constructor; takes the four arguments that {@link AbstractAutomaton} checks, and delta.
	 */
	DFA(Map map) {
		super(map)
		delta = map['delta']
	}

	/**
	 * @return the input alphabet, which is the only alphabet a DFA reads
	 */
	List<String> getTapeAlphabet() {
		inputAlphabet
	}

	/**
	 * @return the start state, then the state reached after each symbol of x
	 * @throws IllegalArgumentException if x contains a symbol outside the input alphabet
	 */
	@Override
	List<String> statesVisited(String x) {
		checkAgainstInputAlphabet(x)
		List<String> visited = [startState]
		for (symbol in x)
			visited << delta[visited[-1]]?.getAt(symbol)
		visited
	}

	/**
	 * Writes this DFA in the format that {@link #fromFile} reads.
	 */
	@Override
	void toFile(OutputStream os) {
		toFile(os) { it }
	}

	/**
	 * Reads a DFA from a .dfa file, whose transitions have the form "state, symbol -> state".
	 *
	 * @throws IllegalArgumentException if the file name does not end in .dfa
	 * @throws IOException if the file lacks a component of the automaton
	 */
	static DFA fromFile(File file) {
		if (!file.name.endsWith('.dfa'))
			throw new IllegalArgumentException("file $file.name must end in .dfa")
		def (states, inputAlphabet, startState, acceptStates, delta) = fromInputStream(file.text) { it }
		new DFA(states: states, inputAlphabet: inputAlphabet, startState: startState, acceptStates: acceptStates, delta: delta)
	}
}
