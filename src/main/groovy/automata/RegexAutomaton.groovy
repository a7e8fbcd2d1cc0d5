/*
 * Turns a restricted regular expression into an acceptor. The constructor checks the allowed
 * characters, compiles the pattern with '.' taken literally, and collects the alphabet. accepts
 * then tests whole-string matches, and fromFile reads a trimmed expression from a .regex file.
 */
package automata

import java.util.regex.Matcher
import java.util.regex.Pattern

class RegexAutomaton implements Automaton {

    Pattern pattern
    List<String> inputAlphabet

    RegexAutomaton(String regex) {
        // this class supports a restricted subset of regular expressions
        if (!regex.matches(/(\.|@|[a-z]|[A-Z]|[0-9]|\(|\)|\*|\|)*/)) {
            throw new IllegalArgumentException(
                    "regex $regex contains illegal characters; " +
                    "must contain only letters, numbers, (, ), *, and |")
        }

        // Escape special java regex symbol '.'
        pattern = Pattern.compile(regex.replace('.', '\\.'))

        Set alphabetSet = new HashSet()
        // Every symbol except the operators joins the alphabet once each; for a.b|c that is a, .,
        // b and c.
        for (char ch in regex) {
            if (ch != '*' && ch != '|' && ch != '(' && ch != ')') {
                alphabetSet << ch.toString()
            }
        }

        inputAlphabet = alphabetSet as List<String>
    }

    @Override
    boolean accepts(String x) {
        Matcher matcher = pattern.matcher(x)
        // matches needs the entire input to fit, so regex a rejects ab.
        return matcher.matches()
    }

    static RegexAutomaton fromFile(File file) {
        if (!file.name.endsWith('.regex')) {
            throw new IllegalArgumentException("file $file.name must end in .regex")
        }
        new RegexAutomaton(file.text.trim())
    }
}
