/*
 * A nondeterministic finite automaton: delta gives a set of next states for each state and input
 * symbol, and the empty symbol '' marks an ε-move, taken without reading input.
 */
package automata

class NFA extends AbstractAutomaton {
	/**
	 * The transition function: state -> input symbol, or '' for an ε-move -> next states.
	 */
	Map<String, Map<String, List<String>>> delta

	/**
	 * Constructor; takes the four arguments that {@link AbstractAutomaton} checks, and delta.
	 */
	NFA(Map map) {
		super(map)
		delta = map['delta']
	}

	/**
	 * @return the input alphabet, which is the only alphabet an NFA reads
	 */
	List<String> getTapeAlphabet() {
		inputAlphabet
	}

	/**
	 * @return per ply, the states the NFA can be in: first the ε-closure of the start state, then
	 * 			the ε-closure of the states reached on each symbol of x
	 * @throws IllegalArgumentException if x contains a symbol outside the input alphabet
	 */
	@Override
	List<List<String>> stateListsVisited(String x) {
		checkAgainstInputAlphabet(x)
		List<List<String>> visited = [epsilonClosure([startState])]
		for (symbol in x)
			visited << epsilonClosure(visited[-1].collectMany { delta[it]?.getAt(symbol) ?: [] })
		visited
	}

	/**
	 * @return per ply, the set of states the NFA can be in, in set notation
	 */
	@Override
	List<String> statesVisited(String x) {
		stateListsVisited(x).collect { setNotation(it) }
	}

	/**
	 * @return the states reachable from reached by ε-moves alone, reached included, in the order of states
	 */
	private List<String> epsilonClosure(List<String> reached) {
		for (int i = 0; i < reached.size(); i++)
			reached.addAll((delta[reached[i]]?.getAt('') ?: []) - reached)
		states.findAll { it in reached }
	}

	/**
	 * Writes this NFA in the format that {@link #fromFile} reads.
	 */
	@Override
	void toFile(OutputStream os) {
		toFile(os) { it.join(',') }
	}

	/**
	 * Reads an NFA from a .nfa file, whose transitions have the form "state, symbol -> state,state,..."
	 * and "state, -> state,..." for an ε-move.
	 *
	 * @throws IllegalArgumentException if the file name does not end in .nfa
	 * @throws IOException if the file lacks a component of the automaton
	 */
	static NFA fromFile(File file) {
		if (!file.name.endsWith('.nfa'))
			throw new IllegalArgumentException("file $file.name must end in .nfa")
		def (states, inputAlphabet, startState, acceptStates, delta) = fromInputStream(file.text) { it.split(',')*.trim() }
		new NFA(states: states, inputAlphabet: inputAlphabet, startState: startState, acceptStates: acceptStates, delta: delta)
	}
}
