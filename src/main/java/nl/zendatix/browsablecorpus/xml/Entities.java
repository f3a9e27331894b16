/*
 * A name-to-value table of DTD entities that renders itself as an internal-subset string for the
 * generated doctype. Prefix entities are kept apart: the main loop skips them, and they are
 * appended at the end from a Prefixes object.
 */
package nl.zendatix.browsablecorpus.xml;

import java.util.Enumeration;
import java.util.Hashtable;

public class Entities extends Hashtable implements BrowsableCorpusConstants{

  /**
   * Null until setPrefixes; until then the prefix entities are written from this table.
   */
  private Prefixes prefixes;

  public Entities(){
    super();
  }

  /**
   * Each non-prefix entry becomes an entity declaration: key x with value y gives <!ENTITY x "y">
   * and a newline. The order follows the Hashtable's enumeration, and keys and values are expected
   * to be Strings.
   */
  public String getInternalSubset(){
    String is = "";
    Enumeration enu = keys();

    while(enu.hasMoreElements()){
      String key = (String) enu.nextElement();
      String value = (String)get(key);

      if(!key.equals(globalPrefixStr) && 
         !key.equals(infofilePrefixStr) &&
         !key.equals(transcriptionfilePrefixStr) &&
         !key.equals(mediafilePrefixStr) &&
         !key.equals(labelfilePrefixStr) &&
         !key.equals(fdescriptionPrefixStr)&&
         !key.equals(subcorpusPrefixStr)) is  = new StringBuffer(is)
                .append("<!ENTITY ").append(key).append(" ")
                .append("\"").append(value).append("\"").append(">\n").toString();
    }
    is = new StringBuffer(is).append((prefixes == null ? getPrefixes() : prefixes).getInternalSubset()).toString();
    return is;
  }

  /**
   * Builds a new Prefixes from this table on each call.
   */
  public Prefixes getPrefixes(){ return new Prefixes(this);}
  public void setPrefixes(Prefixes prefixes){
    this.prefixes = prefixes;
    // Prints the prefixes to standard output on every call.
    System.out.println(prefixes.toString());
  }

  public String toString(){
    Enumeration enu = keys();
    
    String s = "ENTITIES\n";

    while(enu.hasMoreElements()){
      String key = (String) enu.nextElement();
      String value = (String)get(key);
      s = new StringBuffer(s)
                .append("").append(key).append(" ")
                .append(value).append("\n").toString();
    }
    return s;
  }
}
