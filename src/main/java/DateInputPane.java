import java.awt.FlowLayout;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import nl.zendatix.browsablecorpus.event.WarningEvent;

/**
 * A flow layouted composite of text fields for Year, Month and Day. Its data (year, month, day)
 * can be read via {@link #getDate() getDate()} or as a 'yyyymmdd' formatted string via
 * {@link #getDateString() getDateString()}. During construction the initial date composite can
 * be given via the same string format or via more explicit argument lists.<p>
 */

public class DateInputPane extends BCPanel {

  /**
   * Holds the last parsed or read date; getDate replaces it with a new instance built from the
   * text fields.
   */
  private GregorianCalendar date;
  private JLabel            YearLabel;
  private WholeNumberField  YearTextField;
  private JLabel            MonthLabel;
  private WholeNumberField  MonthTextField;
  private JLabel            DayLabel;
  private WholeNumberField  DayTextField;

  /**
   * Empty constructor
   */

  public DateInputPane() {

    super();

    // Must exist before initComponents, which reads year, month and day from it.
    date = new GregorianCalendar();

    initComponents ( );
    // "00000000" parses as year 0, which fails the range check, so all three fields end up at -1
    // and a warning event is thrown.
    setDate ( "00000000" );
  }

  /**
   * Constructor from components of the date.
   * @param    year     Year
   * @param    month    <code>[1..12]</code>
   * @param    day      <code>[1..31]</code>
   */


  public DateInputPane ( final int year, final int month, final int day ) {

    super();

    // GregorianCalendar months are zero-based, so (2000, 10, 12) is stored with MONTH 9.
    date = new GregorianCalendar ( year, month - 1, day );

    initComponents ( );
  }

  /**
   * Constructor from date string. For the format see the #setDate# method
   * @see setDate
   */

  public DateInputPane ( final String string ) {

    super();

    // Throws NumberFormatException for out-of-range or non-numeric text, or
    // StringIndexOutOfBoundsException for fewer than 8 characters, before any component exists.
    date = parse ( string );

    initComponents ( );
  }

  /**
   * Constructor from GregorianCalendar instance.
   */

  public DateInputPane ( final GregorianCalendar calendar ) {

    super();

    // The caller's instance is kept as given; a null calendar fails in initComponents.
    date = calendar;

    initComponents ( );
  }

  /**
   * Makes a formatted string (yyyymmdd) out of the current date,
   * but if the date is out of range it will return an empty string
   */

  private String format ( final GregorianCalendar calendar ) {

    String c;

    // Values are read from the field date, not from the argument, so the field must already hold
    // the calendar to format; getDateString ensures this because getDate stores its result there.
    int    y = date.get ( Calendar.YEAR );
    int    m = date.get ( Calendar.MONTH ) + 1;
    int    d = date.get ( Calendar.DATE );

    String cy = String.valueOf ( y );

    // Each later branch overwrites the earlier one, so 7 gives "0007", 42 gives "0042" and 999
    // gives "0999".
    if ( y < 1000 ) {

      final StringBuffer bf = new StringBuffer ( "0" );
      bf.append ( y );
      cy = bf.toString ( );
    }

    if ( y < 100 ) {

      final StringBuffer bf = new StringBuffer ( "00" );
      bf.append ( y );
      cy = bf.toString ( );
    }

    if ( y < 10 ) {

      final StringBuffer bf = new StringBuffer ( "000" );
      bf.append ( y );
      cy = bf.toString ( );
    }

    String cm = String.valueOf ( m );

    if ( m < 10 ) {

      final StringBuffer bf = new StringBuffer ( "0" );
      bf.append ( m );
      cm = bf.toString ( );
    }

    String cd = String.valueOf ( d );

    if ( d < 10 ) {

      final StringBuffer bf = new StringBuffer ( "0" );
      bf.append ( d );
      cd = bf.toString ( );
    }

    // Same bounds as parse; 2000-10-12 gives "20001012", while anything outside the bounds gives
    // an empty string.
    if ( y<1900 || y>2200 || m<1 || m>12 || d<1 || d>31 ) {

      c = "";
    }

    else {

      c = new StringBuffer ( cy ).append ( cm ).append ( cd ).toString ( );
    }

    return c;
  }

  /**
   * Rebuilds the date from whatever the fields hold; GregorianCalendar is lenient by default, so
   * month 2 with day 31 rolls into March.
   */
  public GregorianCalendar getDate ( ) {

    final int y = YearTextField.getValue ( );
    final int m = MonthTextField.getValue ( );
    final int d = DayTextField.getValue ( );

    date = new GregorianCalendar ( y, m - 1, d );

    return date;
  }

  public String getDateString ( ) {

    return format ( getDate ( ) );
  }

  /**
   * Requires date to be set, since the initial field values come from it; only the month and day
   * fields get the extra 1..12 and 1..31 arguments.
   */
  private void initComponents ( ) {

    YearLabel = new JLabel ( );
    final int Y = date.get ( Calendar.YEAR );
    YearTextField = new WholeNumberField ( Y,       4 );

    MonthLabel = new JLabel ( );
    final int M = date.get ( Calendar.MONTH ) + 1;
    MonthTextField = new WholeNumberField ( M, 1, 12, 2 );

    DayLabel = new JLabel ( );
    final int D = date.get ( Calendar.DATE );
    DayTextField = new WholeNumberField ( D, 1, 31, 2 );

    // The add order below fixes the left-to-right order Year, Month, Day.
    setLayout ( new FlowLayout ( FlowLayout.LEFT, 5, 5 ) );

    YearLabel.setText ( "Year:" );
    YearLabel.setHorizontalAlignment ( SwingConstants.LEFT );

    add ( YearLabel );
    add ( YearTextField );

    MonthLabel.setText ( "Month:" );
    MonthLabel.setHorizontalAlignment ( SwingConstants.LEFT );

    add ( MonthLabel );
    add ( MonthTextField );

    DayLabel.setText ( "Day:" );
    DayLabel.setHorizontalAlignment ( SwingConstants.LEFT );

    add ( DayLabel );
    add ( DayTextField );
  }

  /**
   * Reads the fixed positions yyyy, mm and dd; characters after the eighth are ignored, so
   * "20001012" gives 2000, month index 9, day 12.
   */
  private GregorianCalendar parse ( final String string ) throws NumberFormatException {

    final String syear  = string.substring ( 0, 4 );
    final String smonth = string.substring ( 4, 6 );
    final String sday   = string.substring ( 6, 8 );

    final int    iyear  = Integer.parseInt ( syear  );
    final int    imonth = Integer.parseInt ( smonth );
    final int    iday   = Integer.parseInt ( sday   );

    // Day 31 passes here even for 30-day months; the lenient calendar then rolls it into the next
    // month.
    if ( iyear<1900 || iyear>2200 || imonth<1 || imonth>12 || iday<1 || iday>31 ) {

      throw ( new NumberFormatException ( "The Session date has the wrong format." ) );
    }

    return new GregorianCalendar ( iyear, imonth - 1, iday );
  }

  /**
   * On a wrong format all fields are set to -1 and a warning event is thrown.
   * @param    date     Any string but of the date format "yyyymmdd"
   */

  public void setDate ( final String date ) {

    // Catches every exception, including a null or short string; this.date is replaced only when
    // parsing succeeds.
    try {

      this.date = parse ( date );

      YearTextField.setValue ( this.date.get ( Calendar.YEAR ) );

      MonthTextField.setValue ( this.date.get ( Calendar.MONTH ) + 1 );

      DayTextField.setValue ( this.date.get ( Calendar.DATE ) );
    }

    catch ( final Exception e ) {

      YearTextField.setValue ( - 1 );
      MonthTextField.setValue ( - 1 );
      DayTextField.setValue ( - 1 );

      throwWarningEvent (

        new WarningEvent ( this, "The DATE argument (" + date + ") has the wrong format, the\n" + "format should be YYYYMMDD as in 20001012." ) );
    }

  }

}
