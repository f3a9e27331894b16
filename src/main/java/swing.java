/*
 * Standalone demo that fills a JTree with test nodes and shows it in a frame. The root top and the
 * counter teller are static and shared by every call, so how deep the nodes go depends on the
 * order of calls in main.
 */
import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class swing implements BrowsableCorpusEditorConstants{
        public static DefaultMutableTreeNode top = new DefaultMutableTreeNode("The Java Series");
        public static DefaultMutableTreeNode newnode = null;
        public static int teller = 0;
        
        public static void addBranch(String title) {
          newnode = new DefaultMutableTreeNode(title);
          top.add(newnode); 
          newnode = null;
        }
        
        /**
         * Adds two children with the same title. Before adding the second one, it recurses into it
         * while teller < 10. The first call, from createNodes, nests 10 levels (teller 1 to 10).
         * The later call from main sees teller become 11 and adds just two leaves.
         */
        public static void addNode(DefaultMutableTreeNode parent, String titel) {
        	DefaultMutableTreeNode newnode1 = new DefaultMutableTreeNode(titel); 
        	DefaultMutableTreeNode newnode2 = new DefaultMutableTreeNode(titel); 
        	parent.add(newnode1);
        	teller++;
        	// The running counter is printed on each call.
        	Log.out.println(String.valueOf(teller));
        	if (teller < 10) {
        		addNode(newnode2, titel);}
        	parent.add(newnode2);
        }
        
        
        public static void createNodes(DefaultMutableTreeNode top) {
          DefaultMutableTreeNode category = null;
          DefaultMutableTreeNode book = null;
          
          category = new DefaultMutableTreeNode("test 1");
          top.add(category);
          
          book = new DefaultMutableTreeNode("Test 2");
          category.add(book);
          
          addNode(category, "Test nieuw");
        }
        
        
        public static void main(String[] args) {
          
          
          JFrame frame = new JFrame("My first Swing"); 

          createNodes(top);
          // This runs after createNodes, so teller is already 10 and the recursion stops at once.
          addNode(top, "aaaa");

          final JTree tree = new JTree(top);
          
          JScrollPane scrollPane = new JScrollPane(tree);
          frame.getContentPane().add(scrollPane, BorderLayout.CENTER);
          frame.pack();
          frame.setVisible(true);
        }
      }
