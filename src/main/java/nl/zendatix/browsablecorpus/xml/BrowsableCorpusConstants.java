/*
 * Shared constants: corpus type codes, prefix category codes passed to Prefixes.checkSRC, the
 * entity names that hold prefixes, and default DTD identifiers.
 */
package nl.zendatix.browsablecorpus.xml;

public interface BrowsableCorpusConstants {
  /**
   * Values of a CorpusDocument's type.
   */
  public static final byte CORPUS = 0, SUBCORPUS = 1;
  /**
   * Prefix categories; CorpusDocument also uses SUBCORPUS as the category for sub-corpus and
   * session SRC paths.
   */
  public static final byte LABEL = 15, INFOFILE = 11, MEDIA = 12, TRANSCRIPTION = 13, FDESCRIPTION = 14, ANY_PREFIX = 16, GLOBAL =10;
  /**
   * Entity names under which prefixes are stored; Entities.getInternalSubset skips exactly these
   * seven keys.
   */
  public static final String
                globalPrefixStr = "globalPrefix",
                infofilePrefixStr = "infofilePrefix",
                transcriptionfilePrefixStr = "transcriptionfilePrefix",
                mediafilePrefixStr = "mediafilePrefix",
                labelfilePrefixStr = "labelfilePrefix",
                fdescriptionPrefixStr = "fdescriptionfilePrefix",
                subcorpusPrefixStr = "subcorpusPrefix",
		        DEFAULT_DTDPUBLICID = "",
                DEFAULT_DTDSYSTEMID = "metatranscript.dtd";
}
