/*
 * Holds one machine snapshot of state name, head index and tape text, compared field by field and
 * printed as a single line.
 */
package automata

final class TMConfiguration {

  String state
  int headPosition
  String tapeContents

  boolean equals(def other) {
    if (!(other instanceof TMConfiguration)) return false
    def otherTMC = (TMConfiguration) other
    // Groovy == on Strings compares content through equals and tolerates null fields.
    return this.state == otherTMC.state && this.headPosition == otherTMC.headPosition && this.tapeContents == otherTMC.tapeContents
  }

  int hashCode() {
    return Objects.hash(this.state, this.headPosition, this.tapeContents)
  }

  String toString() {
    return "state: ${this.state}, head: ${this.headPosition}, tape: ${this.tapeContents}"
  }

}
