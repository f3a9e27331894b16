import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

/**
 * Forwards to an OutputStreamWriter on the platform default charset, or on the given encoding,
 * and discards every IOException, so callers never see a failed write, flush or close.
 */
public class MyWriter extends Writer {
	public Writer out;

	public MyWriter(OutputStream o) {
		super();
		out = new OutputStreamWriter(o);
	}

	public MyWriter(OutputStream o, String encoding) throws UnsupportedEncodingException {
		super();
		out = new OutputStreamWriter(o, encoding);
	}

	public void write(int c) {
		try {
		// Only this single-character overload maps '^' to '&'; array and string writes pass
		// through unchanged.
		if (c != '^') {
			out.write(c);
		}else{
			out.write('&');
		}
		} catch (IOException e) {
           }
	}

	public void write(char[] cbuf, int off, int len) {
		try {
		    out.write(cbuf, off, len);
                } catch (IOException e) {
		}
	}
	
	public void write(String str, int off, int len) {
		try {
			out.write(str, off, len);
		} catch (IOException e) {
		}
	}
	
	public void write(String str) {
		try {
			out.write(str);
		} catch (IOException e) {
		}
	}

	public void write(char[] cbuf) {
		try {
			out.write(cbuf);
		} catch (IOException e) {
		}
	}


	public void flush() {
		try {
			out.flush();
		} catch (IOException e) {
		}
	}

	public void close() {
		try {
			out.close();
		} catch (IOException e) {
		}
	}

}
