/*
 * Groups a TM with its name, input string, step count, configuration list and untyped state and
 * tape models.
 */
package automata

class TMModel extends ObservableMap {
	String tmName
	TM tm
	def String inputString	
	def int numSteps
	def List<TMConfiguration> configs
	def tmStateModel
	def tmTapeModel
}
