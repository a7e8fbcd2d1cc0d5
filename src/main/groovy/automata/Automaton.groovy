/*
 * Defines the acceptance contract, a single membership test of whole input strings against an
 * automaton.
 */
package automata

interface Automaton {

    /**
     * Tells whether or not this {@code Automaton} accepts the string x.
     *
     * @param x    an input string
     * @return     true if and only if x is accepted by this {@code Automaton}
     */
    boolean accepts(String x)

}
