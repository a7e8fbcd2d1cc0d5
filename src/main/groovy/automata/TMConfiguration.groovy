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
    // Groovy == on Strings compares content through equals and tolerates null fields.
    return this.state == other.state && this.headPosition == other.headPosition && this.tapeContents == other.tapeContents
  }

  int hashCode() {
    return Objects.hash(this.state, this.headPosition, this.tapeContents)
  }

  String toString() {
    return "state: ${this.state}, head: ${this.headPosition}, tape: ${this.tapeContents}"
  }

}
