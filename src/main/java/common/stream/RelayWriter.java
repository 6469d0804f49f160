package common.stream;

import common.Relay;
import common.Request;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The {@code RelayWriter} provides methods that can be used to relay
 * a {@link Relay} to another connected application using the Relay App Server.
 *
 *
 * @see RelayReader
 * @see RequestWriter
 *
 */

public final class RelayWriter
{
  private final RequestWriter writer;


  public RelayWriter(OutputStream out)
  {
    this.writer = new RequestWriter(out);
  }


  public final void write(Relay relay) throws IOException
  {
    if (relay == null)
    {
      throw new IllegalArgumentException("relay must not be null.");
    }

    // Stamped before serializing so the sent time is in the payload. This changes the header of
    // the caller's relay, and the whole relay becomes the body of a RELAY request.
    relay.getHeader().setSent();
    writer.write(new Request(new Request.Header(Request.RELAY), relay.toJsonObject()));
  }


  public final void close()
  {
    this.writer.close();
  }
}
