// Loads each example automaton with AbstractAutomaton.fromFile and prints whether it accepts a few strings.
import automata.AbstractAutomaton

new File('examples').listFiles().findAll { !it.name.endsWith('.groovy') }.sort().each { file ->
    def automaton = AbstractAutomaton.fromFile(file)
    println "${file.name}: " + ['', 'ab', 'aab', 'abab', 'aabb'].collect { "'$it' ${automaton.accepts(it)}" }.join(', ')
}
