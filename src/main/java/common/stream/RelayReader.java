package common.stream;

import com.google.gson.JsonSyntaxException;

import common.Relay;

import java.io.IOException;
import java.io.InputStream;

/**
 * The {@code RelayReader} provides methods that can read an incoming {@link Relay}
 * from another connected application using the Relay App Server.
 *
 *
 * @see RelayWriter
 * @see ResponseReader
 *
 */

public final class RelayReader
{
  private final ResponseReader reader;


  public RelayReader(InputStream in)
  {
    this.reader = new ResponseReader(in);
  }


  /**
   * Expects the relay as the body of a Response. If there is no body, Gson returns null and the
   * next line throws NullPointerException.
   */
  public final Relay read() throws IOException, JsonSyntaxException
  {
    Relay relay = Relay.fromJsonObject(reader.read().getBody());
    // Replaces any received time with the moment of reading.
    relay.getHeader().setReceived();

    return relay;
  }

  public final Relay read(String memberName) throws IOException, JsonSyntaxException
  {
    // The relay must sit under memberName in the body. If that member is absent, get returns null
    // and this throws NullPointerException.
    Relay relay = Relay.fromJsonObject(reader.read().getBody().get(memberName).getAsJsonObject());
    relay.getHeader().setReceived();

    return relay;
  }


  public final void close()
  {
    this.reader.close();
  }
}
