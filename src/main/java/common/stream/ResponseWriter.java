package common.stream;

import common.Response;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The {@code ResponseWriter} provides methods that can be used to write a
 * {@link Response} to the connected client.
 *
 * The supplied {@link Response}s can be of any type.
 *
 * <p>The {@code ResponseWriter} is part of the Relay App Server Request System.</p>
 *
 *
 * @see ResponseReader
 *
 */

public final class ResponseWriter
{
  private final DataOutputStream out;


  public ResponseWriter(OutputStream out)
  {
    this.out = new DataOutputStream(out);
  }


  /**
   * Supplies a {@link Response} of any type to be sent to the connected client.
   *
   * @param response the {@link Response} to be sent to the connected client.
   *
   * @see ResponseReader#read().
   *
   * @throws IllegalArgumentException if given {@link Response} is {@code null}.
   * @throws IOException if an I/O error occurs.
   */
  public final void write(Response response) throws IOException
  {
    if (response == null)
    {
      throw new IllegalArgumentException("response may not be null.");
    }

    // writeUTF uses a two-byte length, so the encoded JSON must fit in 65535 bytes or
    // UTFDataFormatException is thrown. ASCII needs one byte per character, other characters two
    // or three. For example, 30000 three-byte characters need 90000 bytes and fail.
    out.writeUTF(response.toString());
  }


  /**
   * Closes this {@code ResponseWriter} and releases any system resources
   * associated with the writer. Attempts to close the wrapped {@link OutputStream}.
   * Any errors while closing are ignored.
   */
  public final void close()
  {
    try
    {
      // Also closes the stream passed to the constructor.
      out.close();
    }
    catch (IOException ignore){}
  }
}
