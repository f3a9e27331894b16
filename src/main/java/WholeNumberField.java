/*
 * Text field that holds only a non-negative whole number, with an optional range for clamping. Its
 * document model filters every insertion down to digits. getValue parses the text with a US-locale
 * integer formatter, and setValue formats a value back into text. With the range constructor, each
 * focus change rewrites the text through getValue, so an out-of-range entry gets clamped.
 */
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class WholeNumberField extends JTextField implements FocusListener {

	  private Toolkit toolkit;
	  private NumberFormat integerFormatter;
	  /**
	   * Clamping applies only when Max > Min. The two-argument constructor leaves both at 0, so
	   * values are never clamped there.
	   */
	  int Max = 0;
	  int Min = 0;
	  
	  public WholeNumberField(int value, int columns) {
		   super(columns);
		    toolkit = Toolkit.getDefaultToolkit();
		    integerFormatter = NumberFormat.getNumberInstance(Locale.US);
		    integerFormatter.setParseIntegerOnly(true);
		    setValue(value);
	  }

	  public WholeNumberField(int value, int min, int max, int columns) {
		    super(columns);
		    addFocusListener(this);
		    Max = max;
		    Min = min;
		    toolkit = Toolkit.getDefaultToolkit();
		    integerFormatter = NumberFormat.getNumberInstance(Locale.US);
		    integerFormatter.setParseIntegerOnly(true);
		    setValue(value);
	  }

	  /**
	   * JTextField calls this while it is being constructed, so the digit filter also applies to
	   * text set through setText.
	   */
	  protected Document createDefaultModel() {
	    return new WholeNumberDocument(this);
	  }

	  public void focusGained(FocusEvent e) {
		  this.setValue(this.getValue());
	  }

	  /**
	   * For example, with min 1 and max 10, typing 25 and leaving the field turns it into 10. An
	   * empty field stays empty because -1 maps back to "".
	   */
	  public void focusLost(FocusEvent e) {
		  this.setValue(this.getValue());
	  }

	  public int getValue() {
	    int retVal = 0;
	    // -1 marks an empty field, and setValue turns any negative value back into empty text.
	    if (getText().equals("")) {retVal = -1; //If textfield is empty
	    } else {
	    try {
	      retVal = integerFormatter.parse(getText()).intValue();
	      if (Max > Min) {
		      if (retVal > Max) {retVal = Max;}
		      if (retVal < Min) {retVal = Min;}
	      }
	    } catch (ParseException e) {

	       // This should never happen because insertString allows
	       // only properly formatted data to get in the field.
	    }
	    }
	    return retVal;
	  }

	  public void setValue(int value) {
	      // US formatting groups thousands, so 12345 becomes "12,345". insertString then drops the
	      // commas, and the field shows "12345".
	      if (value < 0) { setText("");
	      }
	      else {setText(integerFormatter.format(value));
	    }
	  }

	  protected static class WholeNumberDocument extends PlainDocument {

	       
	    private final WholeNumberField owner;

	    protected WholeNumberDocument(WholeNumberField owner) {
	      this.owner = owner;
	    }

	    public void insertString(int offs, String str, AttributeSet a)
	       throws BadLocationException {

	      char[] source = str.toCharArray();
	      char[] result = new char[source.length];
	      int j = 0;

	       // Digits are copied to the front of result in their original order, and j counts them.
	       // A comma is dropped silently; any other non-digit is dropped with a beep, so "1a2"
	       // inserts "12" after one beep.
	       for (int i = 0; i < result.length; i++) {
	         if (Character.isDigit(source[i])) {result[j++] = source[i];
	        } else {
	         if (source[i] != ',') owner.toolkit.beep();
	         }
	       }
	       super.insertString(offs, new String(result, 0, j), a);
	    }
	  }
	}
