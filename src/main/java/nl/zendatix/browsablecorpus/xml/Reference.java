package nl.zendatix.browsablecorpus.xml;

import nl.zendatix.browsablecorpus.xml.parser.ReferenceParser;

/**
 * A named link to another file; the generators prepend the global and type prefixes to its SRC
 * when writing it.
 */
public class Reference
{
	private String Name;
	private String Src;

	public Reference( String p_name, String p_src )
	{
		
		Name = p_name;
		Src = p_src;
	}

	public Reference( ReferenceParser p_data )
	{
		
		Name = p_data.getName();

		Src = p_data.getSRC();
	}

	public String getName()
	{
		
		return( Name );
	}

	public String getSRC()
	{
		
		return( Src );
	}

	/**
	 * Sets the name attribute of the Reference object
	 *
	 * @param p_name The new name value
	 */
	public void setName( String p_name )
	{
		Name = p_name;
	}

	/**
	 * Sets the sRC attribute of the Reference object
	 *
	 * @param p_src The new sRC value
	 */
	public void setSRC( String p_src )
	{
		Src = p_src;
	}
}
