package common.stream;

import com.google.gson.JsonObject;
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
   * Expects the relay as the body of a Response. A response without a body gives
   * JsonSyntaxException.
   */
  public final Relay read() throws IOException, JsonSyntaxException
  {
    Relay relay = Relay.fromJsonObject(reader.read().getBody());
    if (relay == null)
    {
      throw new JsonSyntaxException("response must have a body.");
    }
    // Replaces any received time with the moment of reading.
    relay.getHeader().setReceived();

    return relay;
  }

  public final Relay read(String memberName) throws IOException, JsonSyntaxException
  {
    // The relay must sit under memberName in the body. Without a body or that member, this gives
    // JsonSyntaxException.
    JsonObject body = reader.read().getBody();
    if (body == null || !body.has(memberName))
    {
      throw new JsonSyntaxException("response body must have " + memberName + ".");
    }
    Relay relay = Relay.fromJsonObject(body.get(memberName).getAsJsonObject());
    relay.getHeader().setReceived();

    return relay;
  }


  public final void close()
  {
    this.reader.close();
  }
}
