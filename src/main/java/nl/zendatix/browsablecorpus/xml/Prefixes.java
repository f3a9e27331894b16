package nl.zendatix.browsablecorpus.xml;

import java.util.Enumeration;

/**
 * NB: internal class of browsable corpus.
 *
 *  
 */
public class Prefixes implements BrowsableCorpusConstants
{
	/**
	 * Fields start as "" so a prefix missing from the entity data strips nothing in checkSRC and
	 * is written as an empty entity.
	 */
	private String global        = "";
	private String infofile      = "";
	private String transcriptionfile = "";
	private String mediafile     = "";
	private String labelfile      = "";
	private String fdescription = "";
	private String subcorpus        = "";

	/**
		Default constructor.
	*/
	public Prefixes()
	{
	}

	/**
	 * Constructor with all prefixes given explicitly.
	 */
	public Prefixes( String p_global, String p_infofile, String p_transcriptionfile, String p_mediafile, 
						String p_labelfile, String p_fdescription, String p_subcorpus )
	{
		
		global       = p_global;
		infofile     = p_infofile;
		transcriptionfile= p_transcriptionfile;
		mediafile    = p_mediafile;
		labelfile    = p_labelfile;
		fdescription = p_fdescription;
		subcorpus    = p_subcorpus;
	}

	/**
		Constructor
		@param data Entities holding the prefix values
	*/
	public Prefixes( Entities data )
	{
		
		// Keys other than the seven prefix entity names are ignored; any prefix name not present
		// leaves its field at "".
		Enumeration keys = data.keys();
		String key;
		while( keys.hasMoreElements() )
		{
			key = (String)keys.nextElement();
				
			if( key.equals( globalPrefixStr ) )
				global = (String)data.get( key );

			if( key.equals( infofilePrefixStr ) )
				infofile = (String)data.get( key );

			if( key.equals( transcriptionfilePrefixStr ) )
				transcriptionfile = (String)data.get( key );

			if( key.equals( mediafilePrefixStr ) )
				mediafile = (String)data.get( key );

			if( key.equals( labelfilePrefixStr ) )
				labelfile = (String)data.get( key );

			if( key.equals( fdescriptionPrefixStr ) )
				fdescription = (String)data.get( key );

			if( key.equals( subcorpusPrefixStr ) )
				subcorpus = (String)data.get( key );
		}
	}

	/**
		Check a src value and return the relative path name
		@param p_src src value
		@return Relative path name
	*/
	public String checkSRC( String p_src )
	{
		
		// ANY_PREFIX matches none of the per-type branches, so only the global prefix is removed,
		// or else the path is cut to its file name.
		return( checkSRC( p_src, ANY_PREFIX ) );
	}

	/**
		Check a src value and return the relative path name
		@param p_src src value
		@param p_type reference type whose prefix is stripped
		@return Relative path name
	*/
	public String checkSRC( String p_src, byte p_type )
	{
		
		String retString = p_src;
		boolean check = true;
		boolean again = true;

		// A null global set through a constructor or setter is replaced here and stays ""
		// afterwards.
		if( global == null )
			global = "";

		if( retString.startsWith( global ) )
		{

			// An empty global prefix matches every string, so it is not counted as a match and
			// check stays true.
			if(!global.equals(""))
			{
					// For example, global "/corpora/" turns "/corpora/a/b.xml" into "a/b.xml".
					retString = retString.substring( global.length() );
					check = false;
			}
		}

		while( again )
		{
			again = false;
			// An empty type prefix still counts as a match: nothing is removed but check is
			// cleared, so the full path is kept.
			if( (p_type == LABEL) && retString.startsWith( labelfile ) )
			{			
				retString = retString.substring( labelfile.length() );
				check = false;
				again = true;
			}

			if( (p_type == FDESCRIPTION) && retString.startsWith( fdescription ) )
			{
				retString = retString.substring( fdescription.length() );
				check = false;
				again = true;
			}

			if( (p_type == MEDIA) && retString.startsWith( mediafile ) )
			{
				retString = retString.substring( mediafile.length() );
				check = false;
				again = true;
			}

			if( (p_type == TRANSCRIPTION) && retString.startsWith( transcriptionfile ) )
			{
				retString = retString.substring( transcriptionfile.length() );
				check = false;
				again = true;
			}

			if( (p_type == INFOFILE) && retString.startsWith( infofile ) )
			{
				retString = retString.substring( infofile.length() );
				check = false;
				again = true;
			}

			if( (p_type == SUBCORPUS) && retString.startsWith( subcorpus ) )
			{
				retString = retString.substring( subcorpus.length() );
				check = false;
				again = true;
			}

			// again is reset for every type but ANY_PREFIX, and for ANY_PREFIX no branch sets it,
			// so each prefix is stripped at most once per call.
			if( (p_type != ANY_PREFIX) )
				again = false;
		}

		// no prefix matched: keep only the file name
		if( check )
			retString = retString.substring( retString.lastIndexOf( System.getProperty( "file.separator" ) ) + 1 );

		// When nothing matched, "x/y/b.xml" becomes "b.xml" with separator "/"; a path without a
		// separator gives lastIndexOf -1 and is kept whole.
		return( retString );
	}

	/**
		@return F-description file prefix
	*/
	public String getFDescriptionPrefix()
	{
		
		return( fdescription );
	}

	/**
		@return Global prefix
	*/
	public String getGlobalPrefix()
	{
		
		return( global );
	}

	/**
		@return Infofile file prefix
	*/
	public String getInfoFilePrefix()
	{
		
		return( infofile );
	}

	/**
	 * Gets the internalSubset attribute of the Prefixes object
	 *
	 * @return The internalSubset value
	 */
	public String getInternalSubset()
	{
	
		// Nulls are replaced by "" in the fields themselves, so the getters return "" after this
		// call.
		if( global == null )
			global = "";
		if( infofile == null )
			infofile = "";
		if( transcriptionfile == null )
			transcriptionfile = "";
		if( mediafile == null )
			mediafile = "";
		if( labelfile == null )
			labelfile = "";
		if( fdescription == null )
			fdescription = "";
		// The entity names match the keys read by the Entities constructor, so this subset can be
		// read back into the same prefixes.
		String result =	"<!ENTITY globalPrefix \"" + global + "\"" + ">\n";
		result += 		"<!ENTITY infofilePrefix \"" + infofile + "\"" + ">" + "\n";
		result += 		"<!ENTITY transcriptionfilePrefix \"" + transcriptionfile + "\"" + ">" + "\n";
		result += 		"<!ENTITY mediafilePrefix \"" + mediafile + "\"" + ">" + "\n";
		result += 		"<!ENTITY labelfilePrefix \"" + labelfile + "\"" + ">" + "\n";
		result += 		"<!ENTITY fdescriptionfilePrefix \"" + fdescription + "\"" + ">" + "\n";
		result += 		"<!ENTITY subcorpusPrefix \"" + subcorpus + "\"" + ">" + "\n";

		return result;
	}

	/**
		@return Labelfile file prefix
	*/
	public String getLabelFilePrefix()
	{
		
		return( labelfile );
	}

	/**
		@return Mediafile file prefix
	*/
	public String getMediaFilePrefix()
	{
		
		return( mediafile );
	}

	/**
		@return Subcorpus file prefix
	*/
	public String getSubCorpusPrefix()
	{
		
		return( subcorpus );
	}

	/**
		@return Transcriptionfile file prefix
	*/
	public String getTranscriptionFilePrefix()
	{
		
		return( transcriptionfile );
	}

	/**
	 * Sets the fDescriptionPrefix attribute of the Prefixes object
	 *
	 * @param p_fdescription The new fDescriptionPrefix value
	 */
	public void setFDescriptionPrefix( String p_fdescription )
	{
		
		
		fdescription = p_fdescription;
	}

	/**
	 * Sets the globalPrefix attribute of the Prefixes object
	 *
	 * @param p_global The new globalPrefix value
	 */
	public void setGlobalPrefix( String p_global )
	{
		
		
		global = p_global;
	}

	/**
	 * Sets the infoFilePrefix attribute of the Prefixes object
	 *
	 * @param p_infofile The new infoFilePrefix value
	 */
	public void setInfoFilePrefix( String p_infofile )
	{
		
		
		infofile = p_infofile;
	}

	public void setLabelFilePrefix( String p_labelfile )
	{
		
		
		labelfile = p_labelfile;
	}

	/**
	 * Sets the mediaFilePrefix attribute of the Prefixes object
	 *
	 * @param p_mediafile The new mediaFilePrefix value
	 */
	public void setMediaFilePrefix( String p_mediafile )
	{
		
		
		mediafile = p_mediafile;
	}

	public void setSubCorpusPrefix( String p_subcorpus )
	{
		
		
		subcorpus = p_subcorpus;
	}

	/**
	 * Sets the transcriptionFilePrefix attribute of the Prefixes object
	 *
	 * @param p_transcriptionfile The new transcriptionFilePrefix value
	 */
	public void setTranscriptionFilePrefix( String p_transcriptionfile )
	{
		
		
		transcriptionfile = p_transcriptionfile;
	}

	/**
	 * Lists all prefixes in a readable block.
	 *
	 * @return Text listing of the prefixes
	 */
	public String toString()
	{
		
		String result = "\n--------------------------------------------------";

		result += "\nPREFIXES\n";
		result += "global prefix:             " + global + "\n";
		result += "info file prefix:          " + infofile + "\n";
		result += "label file prefix:         " + labelfile + "\n";
		result += "transcription file prefix: " + transcriptionfile + "\n";
		result += "media file prefix:         " + mediafile + "\n";
		result += "fdescription prefix:       " + fdescription + "\n";
		result += "sub-corpus prefix:         " + subcorpus + "\n";
		result += "--------------------------------------------------";
		return result;
	}
}
