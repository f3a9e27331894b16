/*
 * Creates one empty ElementNode and exits.
 */
import com.sun.xml.tree.ElementNode;

public class Atest {
    public static void main(String[] args) {
        new ElementNode();
    }
}
