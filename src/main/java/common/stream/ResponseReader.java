package common.stream;

import com.google.gson.JsonSyntaxException;

import common.Response;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The {@code ResponseReader} provides methods that can be used to read an incoming
 * {@link Response} from the Relay App Server.
 *
 * Can be used to read a {@link Response} of any type.
 *
 * <p>The {@code ResponseReader} is part of the Relay App Server Request System.</p>
 *
 *
 * @see ResponseWriter
 *
 */

public final class ResponseReader
{
  private final DataInputStream in;


  public ResponseReader(InputStream in)
  {
    this.in = new DataInputStream(in);
  }


  /**
   * Reads a {@link Response} from the connected server. Returns it as a new
   * {@link Response} object.
   *
   * @return the {@link Response} from the connected server.
   *
   * @see ResponseWriter#write(Response).
   *
   * @throws IOException if an I/O error occurs.
   * @throws JsonSyntaxException if the incoming {@link String} of JSON does not represent
   * a valid {@link Response}.
   */
  public final Response read() throws IOException, JsonSyntaxException
  {
    // readUTF blocks until it has a two-byte length and that many modified UTF-8 bytes, which
    // matches ResponseWriter.write. A stream that ends first gives EOFException.
    return Response.fromJSON(in.readUTF());
  }


  /**
   * Closes this {@code ResponseReader} and releases any system resources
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
