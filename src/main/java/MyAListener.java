/*
 * Handles file-menu commands by matching the event's action command against fixed strings and
 * acting on the window bcw. The close and exit commands ask about unsaved changes, remove windows
 * and end the JVM once no window is left and the window handled is the main application. The save
 * commands reset the changed flag only after a write. Show XML builds a METATRANSCRIPT document
 * around the window's SESSION node and prints it to standard output.
 */
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Listener for the file menu commands
 */

public class MyAListener implements ActionListener, BrowsableCorpusEditorConstants
{
  /**
   * Must be set before any event arrives; every command except New and About uses it.
   */
  public BCWindow bcw;
  
  public void actionPerformed(ActionEvent e)
  {
    if (e.getActionCommand() == "Exit")
    { 
      Log.out.println("Exiting program (MyAListener.actionPerformed).");
      // Properties are saved before any window is closed, so they are written even if the user
      // cancels.
      BCWindow.saveProperties();
      boolean cancel=false;
      Vector v = bcw.getAllOpenWindows();
      BCWindow bcw2  = bcw;
      // Each pass takes the last window in the vector; the loop ends on a cancel or when the
      // vector is empty.
      while (!cancel && v.size()>0)
      { BCWindow bcw3 = (BCWindow)v.elementAt(v.size()-1);
        bcw2 = bcw3;
        bcw3.exit();
        if (bcw3.fileHasChanged())
        { cancel = bcw3.saveQDialog();
        } else
        { cancel=false;
        }
        if(cancel) 
          Log.out.println("CANCELED (MyAListener.actionPerformed).");
        
        if(!cancel)
          BCWindow.removeWindow(bcw3);
      }      
      // The JVM ends only when nothing was cancelled, the vector is empty and the last window
      // handled is the main application.
      if(!cancel && v.size()<1) 
      { if(bcw2.isMainApp) System.exit(0);
      }
   }
    
    
    if( e.getActionCommand() ==  "New")
    { new BCWindow(); }
    
    if (e.getActionCommand() == "Close")
    { Log.out.println("Closing window (MyAListener.actionPerformed).");
      bcw.exit();
      boolean cancel = false;
      if(bcw.fileHasChanged())
        cancel = bcw.saveQDialog();
      if(cancel) 
        Log.out.println("CANCELED (MyAListener.actionPerformed).");
      if(!cancel)
        BCWindow.removeWindow(bcw);
      // The window count is checked after the removal, so closing the last window of the main
      // application ends the JVM.
      if(bcw.getNrOfWindowsOpen() < 1)
        if(bcw.isMainApp) System.exit(0);
    }
    
    if(e.getActionCommand() == "Open")
    { 
      // In open-window mode no save question is asked; otherwise a true result from saveQDialog
      // aborts the Open.
      if(bcw.getOpenWindowMode())
      { } // do nothing -- no SaveQDialog here
      else
      { boolean alreadyDone = bcw.saveQDialog();
        if(alreadyDone)  return;
      }
      JFileChooser browser;
      browser = new JFileChooser(bcw.getCurrentDirectory());
      
      xmlFileFilter filter = new xmlFileFilter("Extensible Markup Language files (.xml)", "xml"); 
      browser.addChoosableFileFilter(filter);
      int result = browser.showOpenDialog(null);
      
      if(result==JFileChooser.APPROVE_OPTION)
      { bcw.setCurrentDirectory(browser.getCurrentDirectory());
        bcw.openFile(browser.getSelectedFile());
          // now set the prefix for the info files
        xmlFile xmlFileO = bcw.getXmlFile();
        // After opening, the info-file prefix field shows the prefix read from the opened file.
        prefixInfofilesTF.setText(xmlFileO.getInfoFilePrefix());   
      }
    }
    
    if( e.getActionCommand() ==  "Save As")
    { bcw.exit();
      // The document counts as unchanged only when it was written; Cancel or an error keeps it.
      if(bcw.SaveOption() != JOptionPane.CANCEL_OPTION)
        bcw.resetFileHasChanged();
    }
      
    if( e.getActionCommand() ==  "Save")
    { Log.out.println("SAVE (MyAListener.actionPerformed):  " + bcw.getCurrentFile());
    
      bcw.exit(); 
      // A window without a file goes through SaveOption first; save runs only if that leaves a
      // current file, and the changed flag is reset only when the file was written.
      if(bcw.getCurrentFile()==null)
      { bcw.SaveOption();
      }
      if(bcw.getCurrentFile() != null)
      {
        if(bcw.save(bcw.getCurrentFile()))
          bcw.resetFileHasChanged();
      }
    }
    
    if( e.getActionCommand() ==  "Save All")
    { Vector v = bcw.getAllOpenWindows();
      Log.out.println("SAVE ALL "+v.size()+" WINDOWS (MyAListener.actionPerformed)");
      for(int i = 0;i<v.size();i++)
      { BCWindow bcw3 = (BCWindow)v.elementAt(i);
        bcw3.exit();
        Log.out.println("SAVE ALL (MyAListener.actionPerformed):  " + bcw3.getCurrentFile());
        bcw3.getFrame().requestFocus();
        // Windows without a file get SaveOption instead of save; only a written one is reset.
        boolean saved;
        if(bcw3.getCurrentFile()!=null)
        { saved = bcw3.save(bcw3.getCurrentFile());
        } else
        { saved = bcw3.SaveOption() != JOptionPane.CANCEL_OPTION;
        }
        if(saved)
          bcw3.resetFileHasChanged();
      }
    }

    if (e.getActionCommand() == "Preferences...")
    { new PrefixDialog(bcw);
    }

    if (e.getActionCommand() == "Show XML")
    {
      // The DATE attribute is the current day as an eight-digit year, month and day string.
      DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
      String dateString = dateFormat.format(new Date());
      final XmlDocument c = new XmlDocument();
      ElementNode CMT = (ElementNode)c.createElement("METATRANSCRIPT");
      MyWriter o = new MyWriter(System.out);
      try
      { c.appendChild(CMT);
        // The SESSION subtree comes from the window's own generateNode and becomes the single
        // child of METATRANSCRIPT.
        CMT.appendChild(bcw.generateNode("SESSION",c));
        CMT.setAttribute("DATE", dateString);
        CMT.setAttribute("VERSION" ,"0");
        CMT.setAttribute("GEN", "BrowsableCorpusEditor");
        CMT.setAttribute("LEVEL", "0");
        CMT.setAttribute("VERSION-ID", "0");
        // The document is written through MyWriter to System.out, and a write error is only
        // logged.
        c.write(o);
      }
      catch(IOException ex)
      { Log.out.println("IOException while writing to stdout (MyAListener.actionPerformed): "+ex.getMessage());
      }
    }


    if (e.getActionCommand() == "About ...")
    { ImageIcon img= new ImageIcon(getClass().getResource("logo.gif")); 
      new SplashWindow(img);
    }
  }
    
  /**
   * Five prefix fields, 24 columns wide; within this class only the info-file prefix field is set.
   */
  public JTextField
    prefixInfofilesTF = new JTextField(24),
    prefixTranscriptionfilesTF = new JTextField(24),
    prefixMediafilesTF = new JTextField(24),
    prefixLabelfilesTF = new JTextField(24),
    prefixFDescriptionTF = new JTextField(24);
}
