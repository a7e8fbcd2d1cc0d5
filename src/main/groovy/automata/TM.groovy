/*
 * A deterministic single-tape Turing machine. delta gives, for a state and the symbol under the
 * head, the next state, the symbol written and the move, L or R; the tape is blank (_) beyond the
 * input. The machine halts in an accept state, or where it has no transition.
 */
package automata

class TM extends AbstractAutomaton {
	/**
	 * The blank symbol, which fills the tape beyond the input.
	 */
	static final String BLANK = '_'

	/**
	 * The transition function: state -> symbol read -> [next state, symbol written, move].
	 */
	Map<String, Map<String, List<String>>> delta

	/**
	 * The input alphabet, the blank, and every symbol that delta reads or writes.
	 */
	List<String> tapeAlphabet

	/**
	 * Constructor; takes the four arguments that {@link AbstractAutomaton} checks, and delta.
	 */
	TM(Map map) {
		super(map)
		delta = map['delta']
		tapeAlphabet = (inputAlphabet + BLANK + delta.values().collectMany { it.collectMany { read, rhs -> [read, rhs[1]] } }).unique()
	}

	/**
	 * @return the configuration on input x before the first step: the start state, the head on
	 * 			cell 0, and x on the tape, or a blank if x is empty
	 * @throws IllegalArgumentException if x contains a symbol outside the input alphabet
	 */
	TMConfiguration startConfiguration(String x) {
		checkAgainstInputAlphabet(x)
		new TMConfiguration(state: startState, headPosition: 0, tapeContents: x ?: BLANK)
	}

	/**
	 * Takes one step. Moving left from cell 0 leaves the head there; moving right past the end of
	 * the tape adds a blank cell.
	 *
	 * @return the configuration after c, or null if the machine halts in c
	 */
	TMConfiguration nextConfiguration(TMConfiguration c) {
		List<String> rhs = delta[c.state]?.getAt(c.tapeContents[c.headPosition])
		if (c.state in acceptStates || rhs == null)
			return null
		def (next, written, move) = rhs
		String tape = c.tapeContents.substring(0, c.headPosition) + written + c.tapeContents.substring(c.headPosition + 1)
		int head = move == 'L' ? Math.max(c.headPosition - 1, 0) : c.headPosition + 1
		new TMConfiguration(state: next, headPosition: head, tapeContents: head < tape.size() ? tape : tape + BLANK)
	}

	/**
	 * Runs the machine on x until it halts, which it may never do.
	 *
	 * @return the state of each configuration, from the start configuration to the halting one
	 * @throws IllegalArgumentException if x contains a symbol outside the input alphabet
	 */
	@Override
	List<String> statesVisited(String x) {
		List<String> visited = []
		for (TMConfiguration c = startConfiguration(x); c != null; c = nextConfiguration(c))
			visited << c.state
		visited
	}

	/**
	 * Writes this TM in the format that {@link #fromFile} reads.
	 */
	@Override
	void toFile(OutputStream os) {
		toFile(os) { it.join(', ') }
	}

	/**
	 * Reads a TM from a .tm file, whose transitions have the form "state, read -> state, write, move".
	 *
	 * @throws IllegalArgumentException if the file name does not end in .tm
	 * @throws IOException if the file lacks a component of the automaton
	 */
	static TM fromFile(File file) {
		if (!file.name.endsWith('.tm'))
			throw new IllegalArgumentException("file $file.name must end in .tm")
		def (states, inputAlphabet, startState, acceptStates, delta) = fromInputStream(file.text) { it.split(',')*.trim() }
		new TM(states: states, inputAlphabet: inputAlphabet, startState: startState, acceptStates: acceptStates, delta: delta)
	}
}
