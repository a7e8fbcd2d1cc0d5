/*
 * Swing file-chooser filter that also supplies the dialog's label for the accepted files.
 */
package automata

import javax.swing.filechooser.FileFilter

/**
 * Accepts directories and .tm files.
 */
class TMFileFilter extends FileFilter {

  @Override
  boolean accept(File file) {
    // The suffix match is case-sensitive, so names ending in ".TM" are rejected.
    return file.isDirectory() || file.getName().endsWith(".tm")
  }

  @Override
  String getDescription() {
    return ".tm files"
  }

}
