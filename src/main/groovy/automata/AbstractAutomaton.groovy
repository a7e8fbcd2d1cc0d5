package automata

/**
 * Common methods for all automata implementations.
 *
 */
abstract class AbstractAutomaton implements Automaton {
	/**
	 * The constructor checks that these four fields are non-null, that states and inputAlphabet
	 * are non-empty and duplicate-free, that startState is one of states, and that acceptStates is
	 * a duplicate-free subset of states. Their list order is kept for toString, while equals
	 * ignores it.
	 */
	List<String> states
	List<String> inputAlphabet
	String startState
	List<String> acceptStates

	/**
	 * Constructor. All arguments required.
	 *
	 * @throws NullPointerException if any of the arguments are null
	 * @throws ClassCastException if the input alphabet contains any string which is not a single character
	 * @throws IllegalArgumentException if: the state set is empty, the state set contains duplicates,
	 * 									   the input alphabet is empty, the input alphabet contains duplicates,
	 * 									   the accept state set contains duplicates, OR
	 * 									   the start state or accept state set is not a subset of the state set.
     */
	AbstractAutomaton(Map map) {
		if (map['states'] == null)
			throw new NullPointerException("no states specified")
		if (map['inputAlphabet'] == null)
			throw new NullPointerException("no input alphabet specified")
		// This runs before any field is assigned. Only String entries whose length is not 1 are
		// rejected, so entries of other types pass this loop.
		for (ch in map['inputAlphabet'])
			if (ch instanceof String && ch.size() != 1)
				throw new ClassCastException("input alphabet must not contain non-characters; alphabet: ${setNotation(map['inputAlphabet'])}")
		if (map['startState'] == null)
			throw new NullPointerException("no startState specified")
		if (map['acceptStates'] == null)
			throw new NullPointerException("no acceptStates specified")

		this.states = map['states']
		this.inputAlphabet = map['inputAlphabet']
		this.startState = map['startState']
		this.acceptStates = map['acceptStates']

		if (states.size() == 0)
			throw new IllegalArgumentException('state set must not be empty')
		// Converting to a Set drops repeats, so a size change means a duplicate; for example,
		// [q0,q1,q0] has 3 elements but the set has 2.
		if (states.size() != (states as Set).size())
			throw new IllegalArgumentException('duplicate states')
		if (inputAlphabet.size() == 0)
			throw new IllegalArgumentException('input alphabet must not be empty')
		if (inputAlphabet.size() != (inputAlphabet as Set).size())
			throw new IllegalArgumentException('duplicate input alphabet symbols')
		if (!(startState in states))
			throw new IllegalArgumentException("start state ${startState} is not in state set ${setNotation(states)}")
		// List subtraction removes every element found in states, so whatever remains is outside
		// the state set; for example, accept [q1,q2] minus states [q0,q1] leaves [q2] and throws.
		final def acceptStateDiff = (acceptStates - states)
		if (!acceptStateDiff.isEmpty())
			throw new IllegalArgumentException("accept state set ${setNotation(acceptStates)} is not a subset of " +
					"the state set ${setNotation(states)}")
		// This runs after the subset check, so a list that has both faults reports the subset
		// error.
		if (acceptStates.size() != (acceptStates as Set).size())
		throw new IllegalArgumentException('duplicate accept states')
	}

	/**
	 * Does the automaton accept the input string `x`?
	 */
	@Override
	boolean accepts(String x) {
		// The last element holds the states reached after the whole input. A non-empty
		// intersection with acceptStates is Groovy-true, so sharing even one state means
		// acceptance.
		List statesVisited = stateListsVisited(x)
		(statesVisited[-1]).intersect(acceptStates)
	}

	/**
	 * Get the states visited by the automaton given the input string `x`.
	 * @return a list with one element per ply, representing the states visited at that point.
	 */
	abstract List<String> statesVisited(String x)

	/**
	 * @return the given collection in set notation; for example, setNotation([1,4,2]) would return "{1,4,2}"
	 */
	static String setNotation(Collection coll) {
		"{${coll.join(',')}}"
	}

	/**
	 * @return the transitions out of a given state in the format [input symbol] -> [state(s) transitioned to]
	 */
	String transitions (String state) {
		final List<String> transitionList = []
		// The empty string is tried as an extra symbol so that entries keyed by '' are listed too.
		// The safe-navigation call skips states with no transition map.
		for (symbol in tapeAlphabet + ['']) {
			if (delta[state]?.getAt(symbol) != null) {
				transitionList << "${symbol} -> ${delta[state][symbol]}"
			}
		}
		transitionList.join(', ')
	}

	/**
	 * Check whether the given string is a string composed of input alphabet symbols.
	 *
	 * @throws IllegalArgumentException if the given string contains any characters not in the input alphabet
	 */
	void checkAgainstInputAlphabet(String x)
	{
		// Iterating a String yields one-character strings, which is why the alphabet entries are
		// one-character strings as well.
		for (ch in x) {
			if (!(ch in inputAlphabet))
				throw new IllegalArgumentException("${ch} not contained in alphabet ${setNotation(inputAlphabet)}")
		}
	}

	@Override
	boolean equals(Object other) {
		if (other == null)
			return false
		if (!(other instanceof AbstractAutomaton))
			return false

		// Every comparison below is done on sets, so list order does not matter. Nothing beyond
		// the four common fields is compared.
		AbstractAutomaton otherAutomaton = other
		(states as Set) == (otherAutomaton.states as Set) &&
				(inputAlphabet as Set) == (otherAutomaton.inputAlphabet as Set) &&
				startState == otherAutomaton.startState &&
				(acceptStates as Set) == (otherAutomaton.acceptStates as Set)
	}

	@Override
	String toString() {
		def builder = new StringBuilder()

		// Each field is written on its own labelled line, with the lists joined by commas.
		builder << 'states:          ' << states.join(',') << '\n'
		builder << 'input alphabet:  ' << inputAlphabet.join(',') << '\n'
		builder << 'start state:     ' << startState << '\n'
		builder << 'accept states:   ' << acceptStates.join(',') << '\n'

		builder.toString()
	}

	void toFile(String filename) {
		// This opens a stream on the named file and hands it to the subclass's stream writer.
		toFile(new FileOutputStream(filename))
	}

	abstract void toFile(OutputStream os)

	/**
	 * Writes this automaton, then closes os, in the format that {@link #fromInputStream} reads:
	 * the header of {@link #toString}, then "delta:" and one "state, symbol -> rhs" line per transition.
	 *
	 * @param rhsText a Closure converting the right-hand side of a transition into its text
	 */
	protected void toFile(OutputStream os, rhsText) {
		os.withWriter('UTF-8') { writer ->
			writer << this.toString() << 'delta:\n'
			delta.each { state, row -> row.each { symbol, rhs -> writer << "${state}, ${symbol} -> ${rhsText(rhs)}\n" } }
		}
	}

	/**
	 * Generic method that filters comments and whitespace from the text of an automaton's description,
	 * then ensures that the header contains the components of the automaton.
	 *
	 * @param fileText the text of the automaton's description
	 * @param processNextState a Closure converting the right-hand side of a transition into the next state(s)
	 * @return a list of elements in the following order:
	 * 			- states (List)
	 * 			- the input alphabet (List)
	 * 			- the start state (String)
	 * 			- the accept states (List)
	 * 			- a Map containing the transition function in the following format:
	 * 				[ state : [ character: next(state(s)) ] ]
	 * @throws IOException if any of the components of the automaton are missing from the header
	 */
	protected static List fromInputStream(String fileText, processNextState) throws IOException {
		// read lines
		List lines = fileText.readLines()

		// filter comments (anything after '#' is one)
		lines = lines.collect {
			// When there is no '#', the whole line is kept.
			Integer idx = it.indexOf('#')
			it.substring(0, idx < 0 ? it.size() : idx)
		}
		// get rid of whitespace
		lines = lines.findAll {
			// Lines that are empty after removing comments are dropped, so blank lines cannot
			// become empty transition lines.
			it.trim().size() != 0
		}

		// verify all components of an automaton can be found
		final markers = ['states', 'input alphabet', 'start state', 'accept states', 'delta']
		fileText = lines.join('\n')
		// This is only a substring check. It does not confirm the order of the markers or that
		// each one is followed by a colon.
		for (marker in markers) {
			if (!fileText.contains(marker))
				throw new IOException("file not formatted correctly; does not contain identifier ${marker}")
		}

		// This builds an alternation such as states\:|input alphabet\:|...|delta:, which splits
		// the text at every marker and its colon. The slices are then read in header order:
		// states, alphabet, start, accept and delta.
		String regex = markers.join('\\:|') + ':'
		// ignore the first token, which is just whitespace (or empty)
		def parts = fileText.split(regex, -1)*.trim()[1..-1]

		List states = parts[0].split(',')*.trim()
		List alphabet = parts[1].split(',')*.trim()

		String startState = parts[2].trim()
		List acceptStates = parts[3].split(',')*.trim()

		// Each remaining line is expected to have the form "state,symbol -> rhs".
		List deltaLines = parts[4].split('\n', -1).toList()*.trim()
		Map<String, Map> delta = [:]
		for (deltaLine in deltaLines) {
			// For example, "q0, a -> q1" gives transition[0] = "q0, a" and transition[1] = "q1".
			final List transition = deltaLine.split('->', -1)*.trim()
			final List transitionInputs = transition[0].split(',', -1)*.trim()
			if (transitionInputs.size() != 2)
				throw new IOException("file not formatted correctly; transition must have exactly two inputs, separated by one comma: " +
						"${transitionInputs}")

			// Subclasses decide whether the right-hand side becomes a single state or a collection
			// of states.
			Object toStates = processNextState(transition[1])

			String fromState = transitionInputs[0]
			String inChar = transitionInputs[1]
			// The first transition from a state creates its inner map, and later ones add to it. A
			// repeated (state, symbol) pair overwrites the earlier target.
			def existingMap = delta.get(fromState)
			if (existingMap == null)
				delta.put(fromState, [(inChar): toStates])
			else existingMap[inChar] = toStates
		}

		[states, alphabet, startState, acceptStates, delta]
	}

	/**
	 * @param x the String to evaluate
	 * @return a 2D-list, where each element is a list containing all
	 * 			the states visited by the automaton at that ply.
	 *
	 * @see #statesVisited statesVisited (which produces a List of Strings, representing the states visited
	 * 			by the automaton at each ply, rather than a List of lists of Strings)
	 */
	List<List<String>> stateListsVisited(String x) {
		// Each single state is wrapped in a one-element list, so [q0,q1] becomes [[q0],[q1]]. This
		// gives accepts the same list-of-lists shape that a multi-state result would have.
		statesVisited(x).collect { [it] }
	}

	/**
	 * Generic automaton loading; checks file extension to determine the type of automaton
	 * and loads the corresponding subclass:
	 * 	- dfa to {@link DFA}
	 * 	- nfa to {@link NFA}
	 * 	- tm to {@link TM}
	 *  - regex to {@link RegexAutomaton}
	 *
	 * @param file the file to load
	 * @return a generified automaton Object
	 */
	static Automaton fromFile(File file) {
		// The file type is chosen only by its name suffix. A file such as machine.nfa goes to
		// NFA.fromFile, and any other suffix reaches the exception.
		if (file.name.endsWith('.dfa'))
			return DFA.fromFile(file)
		if (file.name.endsWith('.nfa'))
			return NFA.fromFile(file)
		if (file.name.endsWith('.regex'))
			return RegexAutomaton.fromFile(file)
		if (file.name.endsWith('.tm'))
			return TM.fromFile(file)
		throw new IllegalArgumentException("${file.name} does not end in .dfa, .nfa, .regex, or .tm.")
	}
}
