/*
 * An OutputStream that silently discards every byte written to it.
 */
import java.io.OutputStream;

public class DefaultOutputStream extends OutputStream {

  public void write ( int b ) {}
}
