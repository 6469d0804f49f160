/*
 * Carries data between two applications through the server as a header of sent, transit and
 * received timestamps plus an optional JSON body, and converts itself to and from JSON with Gson.
 * RelayWriter stamps the sent time and nests the relay, as a tree from toJsonObject, in the body
 * of a RELAY request. RelayReader rebuilds it from a response body and stamps the received time.
 * Each timestamp is stored as a UTC zoned-time string and stays null until its setter runs.
 */
package common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/**
 * The {@code Relay} class acts as a container for any information that needs
 * to be relayed between two application that are both using the Relay App
 * Server.
 *
 * <p>The {@code header} holds the sent, transit and received timestamps and
 * the optional {@code body} holds a {@link JsonObject}.</p>
 *
 *
 * @see Request
 * @see Relay.Header
 *
 */

public final class Relay
{
  /**
   * Both Relay and its Header share these; the plain instance gives compact single-line JSON and
   * the pretty one indented text.
   */
  private static final Gson      GSON        = new Gson();
  private static final Gson      PRETTY_GSON = new GsonBuilder().setPrettyPrinting().create();

  private final Header           header;

  private final JsonObject       body;


  public Relay()
  {
    // A new relay starts with an empty header whose timestamps are all null, and with no body.
    this.header = new Header();
    this.body   = null;
  }

  public Relay(Header header)
  {
    this.header = header;
    this.body   = null;
  }

  public Relay(Header header, JsonObject body)
  {
    this.header = header;
    this.body   = body;
  }

  public String toJSON()
  {
    return GSON.toJson(this);
  }

  public String toPrettyJSON()
  {
    return PRETTY_GSON.toJson(this);
  }

  public Header getHeader()
  {
    return header;
  }
  public boolean hasHeader()
  {
    return getHeader() != null;
  }

  public JsonObject getBody()
  {
    return body;
  }
  public boolean hasBody()
  {
    return getBody() != null;
  }

  @Override
  public String toString()
  {
    return toJSON();
  }

  public JsonObject toJsonObject()
  {
    // Builds the JSON tree directly, so the relay can sit inside another object's body without
    // being written out as text and parsed again.
    return GSON.toJsonTree(this).getAsJsonObject();
  }

  public static Relay fromJSON(String json) throws JsonSyntaxException
  {
    return GSON.fromJson(json, Relay.class);
  }

  public static Relay fromJsonObject(JsonObject jsonObject) throws JsonSyntaxException
  {
    return GSON.fromJson(jsonObject, Relay.class);
  }


  public static final class Header
  {
    /**
     * normalized() turns the UTC region into the fixed offset, so the stored strings end with the
     * offset rather than a region name.
     */
    private static final ZoneId ZONE_ID    = ZoneId.of("UTC").normalized();
    private static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss:ms");

    /**
     * Kept as strings so Gson writes each as a plain JSON string and reads it back without a date
     * adapter; null means that stage has not been stamped.
     */
    private String sent;
    private String transit;
    private String received;


    public Header()
    {
    }

    public Header(LocalDateTime sent)
    {
      setSent(sent);
    }


    public String getSent()
    {
      return sent;
    }
    public boolean hasSent()
    {
      return getSent() != null;
    }
    public void setSent(LocalDateTime sent)
    {
      // A null argument means now, read from the clock in UTC. A given value is taken as UTC.
      this.sent = (sent != null ? sent.atZone(ZONE_ID) : LocalDateTime.now(ZONE_ID).atZone(ZONE_ID)).toString();
    }
    public void setSent()
    {
      setSent(null);
    }

    public String getTransit()
    {
      return transit;
    }
    public boolean hasTransit()
    {
      return getTransit() != null;
    }
    /**
     * Stamps transit under the same null-means-now rule as setSent.
     */
    public void setTransit(LocalDateTime transit)
    {
      this.transit = (transit != null ? transit.atZone(ZONE_ID) : LocalDateTime.now(ZONE_ID).atZone(ZONE_ID)).toString();
    }
    public void setTransit()
    {
      setTransit(null);
    }

    public String getReceived()
    {
      return received;
    }
    public boolean hasReceived()
    {
      return getReceived() != null;
    }
    public void setReceived(LocalDateTime received)
    {
      this.received = (received != null ? received.atZone(ZONE_ID) : LocalDateTime.now(ZONE_ID).atZone(ZONE_ID)).toString();
    }
    public void setReceived()
    {
      setReceived(null);
    }

    public String toJSON()
    {
      return GSON.toJson(this);
    }
    public String toPrettyJSON()
    {
      return PRETTY_GSON.toJson(this);
    }

    @Override
    public String toString()
    {
      return toJSON();
    }

    public static Header fromJSON(String json)
    {
      return GSON.fromJson(json, Header.class);
    }

  }
}
