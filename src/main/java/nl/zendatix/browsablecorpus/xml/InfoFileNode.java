/*
 * Mutable holder for an info file's name, SRC path and description, filled directly or copied from
 * a BCInfoFileParser.
 */
package nl.zendatix.browsablecorpus.xml;

import nl.zendatix.browsablecorpus.xml.parser.BCInfoFileParser;

public class InfoFileNode {
  /**
   * All three start as empty strings, so a default node returns no null until a setter or parser
   * supplies one.
   */
  private String
    NAME = "",
    src = "",
    DESCRIPTION = "";

  public InfoFileNode(){}

  public InfoFileNode(String name, String src, String description){
    this.NAME = name;
    this.src = src;
    this.DESCRIPTION = description;
  }

  public InfoFileNode(BCInfoFileParser parser){ setParser(parser);}

  public String getDescription(){ return DESCRIPTION;}

  public String getName(){ return NAME;}
  
  public String getSRC(){ return src;}

  public void setDescription(String description){ this.DESCRIPTION = description;}
  
  public void setName(String name){ this.NAME = name;}
  
  /**
   * Overwrites all three fields at once with the parser's current values.
   */
  public void setParser(BCInfoFileParser parser){
    NAME = parser.getName(); 
    src = parser.getSRC();
    DESCRIPTION = parser.getDescription();
  }

  public void setSRC(String src){ this.src = src;}
}
