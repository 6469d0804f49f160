package common.stream;

import com.google.gson.JsonSyntaxException;

import common.Request;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The {@code RequestReader} provides methods that can be used to read an
 * incoming {@link Request} from a client.
 *
 * Can be used to read a {@link Request} of any type.
 *
 * <p>The {@code RequestReader} is part of the Relay App Server Request System.</p>
 *
 *
 * @see RequestWriter
 *
 */

public final class RequestReader
{
  private final DataInputStream in;


  public RequestReader(InputStream in)
  {
    this.in = new DataInputStream(in);
  }


  /**
   * Reads a {@link Request} from a connected client. Returns it as a new
   * {@link Request} object.
   *
   * @return the {@link Request} from the connected client.
   *
   * @see RequestWriter#write(Request).
   *
   * @throws IOException if an I/O error occurs.
   * @throws JsonSyntaxException if the incoming {@link String} of JSON does not represent
   * a valid {@link Request}.
   */
  public final Request read() throws IOException, JsonSyntaxException
  {
    // readUTF blocks until it has a two-byte length and that many modified UTF-8 bytes, which
    // matches RequestWriter.write. A stream that ends first gives EOFException.
    return Request.fromJSON(in.readUTF());
  }


  /**
   * Closes this {@code RequestReader} and releases any system resources
   * associated with the reader. Attempts to close the wrapped {@link InputStream}.
   * Any errors while closing are ignored.
   */
  public final void close()
  {
    try
    {
      // Closing the wrapper also closes the stream passed to the constructor.
      in.close();
    }
    catch (IOException ignore){}
  }
}
