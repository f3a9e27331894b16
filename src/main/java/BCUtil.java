import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**Contains utility methods for Browsable Corpus related tools.*/
public class BCUtil implements BrowsableCorpusEditorConstants {

    /**Returns the value referenced by an entity of an entity name within a definition of an entity.
     * @param entitydef definition of an entity in an XML-File.
     * @param entityname name of the entity of which's value is to find. */
    public static String getEntityValue(String entitydef, String entityname) {
        Log.out.println("Finding ENTITY:" + entityname + " (BCUtil.getEntityValue).");
        int index1 = 0;
        int index2 = 0;
        // Only a declaration of this very name counts, not a longer name that contains it.
        Matcher declaration = Pattern.compile("!ENTITY\\s+" + Pattern.quote(entityname) + "\\s").matcher(entitydef);
        // Returns an empty string when the name is not declared at all.
        if(!declaration.find()) {
            Log.out.println("nothing found");
            return "";
        }
        // Only the first declaration counts. The value runs from the first quote after the name to
        // the next quote of either kind: for <!ENTITY p "data/"> and name p, the result is
        // "data/".
        entitydef = entitydef.substring(declaration.start());
        index1=0;
        while((index1<entitydef.length()) && (entitydef.charAt(index1) != '\'') &&
        (entitydef.charAt(index1) != '"')) {
            index1++;
        }
        index1++;
        index2 = index1;
        while((index2<entitydef.length()) && (entitydef.charAt(index2) != '\'') &&
        (entitydef.charAt(index2) != '"')) {
            index2++;
        }
        // If no quote follows the name, index1 ends at length+1 and there is no value.
        if(index1 > entitydef.length()) return "";
        return entitydef.substring(index1,index2);
    }
    
    /**Strips a directory pathname from all but the named file.*/
    public static String stripPathname(String orgPathname) {
        // Only '/' is treated as a separator. Without one, the whole string is returned.
        return orgPathname.substring(orgPathname.lastIndexOf('/')+1);
    }
}
