/*
 * Pairs a description for the chooser's filter list with a case-insensitive extension test.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows folders and the files with the given extension.
 */
public class xmlFileFilter extends FileFilter {

  private String description;
  private String extension;

  public xmlFileFilter(String description, String extension)
  {
    this.description = description;
    this.extension = extension;
  }

  public boolean accept(File f)
  {
    // Lowercasing both sides makes extension "xml" accept "Corpus.XML", and directories always
    // pass so folders stay browsable.
    return f.isDirectory() || f.getName().toLowerCase().endsWith("." + extension.toLowerCase());
  }

  public String getDescription()
  {
    return description;
  }
}
