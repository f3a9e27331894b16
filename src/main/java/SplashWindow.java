/*
 * Shows an undecorated window, centered on the screen, holding an image with a version line and a
 * build line drawn over its lower right corner. It hides itself when clicked, or after a given
 * number of milliseconds if built with a delay. It brings itself to the front whenever it loses
 * focus. Failures during construction are logged to Log.out instead of thrown.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.Timer;

////////////////////////////////////////////////////////////////////////////////
// SplashWindow
////////////////////////////////////////////////////////////////////////////////
public class SplashWindow extends JWindow implements BrowsableCorpusEditorConstants
{
  // DECLARATION OF PRIVATE VARIABLES
  //

  private Timer  timer;
  private SplashIconPanel    IconLabel;

  public SplashWindow(ImageIcon BCSplashScreeen)
  {
    try
    {
      this.IconLabel  = new SplashIconPanel(this, BCSplashScreeen);

      initComponents();
    }
    catch(Exception e)
    {
      Log.out.println("Could not start the SplashWindow with icon.");
      e.printStackTrace(Log.out);
    }
  }

  public SplashWindow(ImageIcon BCSplashScreeen, int delay)
  {
    try
    {
      this.IconLabel  = new SplashIconPanel(this, BCSplashScreeen);

      initComponents();

      this.timer = new Timer(delay, new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // Swing timers repeat by default, so the listener stops the timer before hiding the
          // window, and close runs only once.
          timer.stop();
          close();
        }
      });
      this.timer.start();
    }
    catch(Exception e)
    {
      Log.out.println("Could not start the SplashWindow for " + delay + "ms and with icon.");
      e.printStackTrace(Log.out);
    }
  }

  public void close()
  {
    // Only hides the window; it is not disposed, so a later setVisible(true) would show it again.
    setVisible(false);
    Log.out.println("The splashwindow has been made unvisible.");
  }

  private void initComponents()
  {
    this.addFocusListener(new FocusListener()
    {
      public void focusGained(FocusEvent e)
      {}

      public void focusLost(FocusEvent e)
      {
        // Losing focus brings the window back to the front, keeping it above windows opened after
        // it.
        toFront();
      }
    });

    this.IconLabel.addMouseListener(new MouseListener()
    {
      public void mouseClicked(MouseEvent e)
      {}

      public void mouseEntered(MouseEvent e)
      {}

      public void mouseExited(MouseEvent e)
      {}

      public void mousePressed(MouseEvent e)
      {
        close();
      }

      public void mouseReleased(MouseEvent e)
      {}
    });

    // Center the splash window on the screen
    Toolkit tk = getToolkit();
    Dimension d = tk.getScreenSize();

    // The top-left corner is half the screen size minus half the icon size. Example: a 1920x1080
    // screen and a 400x300 icon give (760, 390).
    setLocation(new Point((int) (0.5 * d.getWidth() - (0.5 * this.IconLabel.getIcon().getIconWidth())),
          (int) (0.5 * d.getHeight() - (0.5 * this.IconLabel.getIcon().getIconHeight()))));

    // Add components on the SplashWindow
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(this.IconLabel, BorderLayout.CENTER);
    pack();
    setVisible(true);
    Log.out.println("The splashwindow has been made visible.");
  }

// Helper panel hosting the image
  static class SplashIconPanel extends JPanel
  {
    private final SplashWindow splashWindow;
    private ImageIcon ICON;

    SplashIconPanel(SplashWindow sw, ImageIcon icon)
    {
      this.splashWindow = sw;
      this.setPreferredSize(new Dimension(icon.getIconWidth(), icon.getIconHeight()));
      this.ICON = icon;
    }

    Icon getIcon()
    {
      return this.ICON;
    }

    public void paintComponent(Graphics g)
    {
      Image iconImage = ICON.getImage();

      g.setFont(new Font( "Helvetica", Font.BOLD, 12 ));
      g.setColor(Color.gray);

      super.paintComponent(g);
      // The image is drawn after super.paintComponent clears the background, so the text drawn
      // next lies on top of it. The version width is then measured in the Helvetica bold 12 font
      // set above, the same font used to draw it.
      g.drawImage(iconImage, 0, 0, this);
      // Get Version
      int versionsWidth = g.getFontMetrics().stringWidth(version);

      // Get Revision
      g.setFont( new Font( "Courier", Font.PLAIN, 10 ));
      // Courier metrics are taken here. fontHeight sets the gap between the two text lines, and
      // fontMetrics later measures the build text, which is also drawn in Courier.
      FontMetrics fontMetrics = g.getFontMetrics();
      int fontHeight = fontMetrics.getHeight();

      g.setFont( new Font( "Helvetica", Font.BOLD, 12 ));
      g.setColor(Color.darkGray);
      // Both strings are right-aligned 5 pixels from the image's right edge. The build line's
      // baseline is 5 pixels above the bottom, and the version baseline sits one Courier line
      // height above that.
      g.drawString(version, ICON.getIconWidth() - (versionsWidth + 5),
          ICON.getIconHeight() - (5 + fontHeight));

      g.setFont( new Font( "Courier", Font.PLAIN, 10 ));
      
      // The release resource is read again on every repaint.
      ReleaseAccess RA        = new ReleaseAccess();
      String        BCRelease = "Build: " + RA.getRelease();
      int           releaseWidth = fontMetrics.stringWidth(BCRelease);

      g.setColor(Color.gray);
      g.drawString(BCRelease, ICON.getIconWidth() - (releaseWidth + 5),
          ICON.getIconHeight() - 5);
    }
  }
}

// END OF SplashWindow

/* 
 * Local Variables:
 * mode: java
 * indent-tabs-mode: nil
 * End:
 */
