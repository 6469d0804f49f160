package common.stream;

import common.Request;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The {@code RequestWriter} provides methods that can be used to write a
 * {@link Request} to the connected server.
 *
 * The supplied {@link Request}s can be of any type.
 *
 * <p>The {@code RequestWriter} is part of the Relay App Server Request System.</p>
 *
 *
 * @see RequestReader
 *
 */

public final class RequestWriter
{
  private final DataOutputStream out;


  public RequestWriter(OutputStream out)
  {
    this.out = new DataOutputStream(out);
  }


  /**
   * Supplies a {@link Request} of any type to be sent to the connected server.
   *
   * @param request the {@link Request} to be sent to the connected server.
   *
   * @see RequestReader#read().
   *
   * @throws IllegalArgumentException if given {@link Request} is {@code null}.
   * @throws IOException if an I/O error occurs.
   */
  public final void write(Request request) throws IOException
  {
    if (request == null)
    {
      throw new IllegalArgumentException("request may not be null.");
    }

    // writeUTF uses a two-byte length, so the encoded JSON must fit in 65535 bytes or
    // UTFDataFormatException is thrown. ASCII needs one byte per character, other characters need
    // two or three. For example, 30000 three-byte characters need 90000 bytes and fail.
    out.writeUTF(request.toString());
  }


  /**
   * Closes this {@code RequestWriter} and releases any system resources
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
