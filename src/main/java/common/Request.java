package common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

/**
 * The {@code Request} class acts as a container for the information that is
 * needed to send a request to the server.
 *
 * <p>The {@code header.requestType} names the action associated with the
 * request. The {@code header.response} flag defaults to {@code true}.</p>
 *
 * <p>There are numerous factory methods that can be used to create {@code Requests}
 * for the required actions including: {@code #status()}.</p>
 *
 * @see Relay
 * @see Response
 *
 */

public final class Request
{
  /**
   * These strings travel as header.requestType, and the receiving side must match the same
   * spellings.
   */
  public static final String JOIN    = "JOIN";
  public static final String LEAVE   = "LEAVE";
  public static final String STATUS  = "STATUS";
  public static final String RELAY   = "RELAY";
  public static final String FORFEIT = "FORFEIT";


  public static Request join()
  {
    // JOIN and STATUS carry no body. The null body is left out of the JSON.
    return new Request(new Header(JOIN));
  }

  public static Request leave(JsonObject body)
  {
    return new Request(new Header(LEAVE), body);
  }

  public static Request relay(JsonObject body)
  {
    return new Request(new Header(RELAY), body);
  }

  public static Request status()
  {
    return new Request(new Header(STATUS));
  }

  private static final Gson      GSON        = new Gson();
  private static final Gson      PRETTY_GSON = new GsonBuilder().setPrettyPrinting().create();

  private final Header           header;

  private final JsonObject       body;


  public Request(Header header)
  {
    this.header = header;
    this.body   = null;
  }

  public Request(Header header, JsonObject body)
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

  /**
   * Null or empty input yields null rather than an exception.
   */
  public static Request fromJSON(String json) throws JsonSyntaxException
  {
    return GSON.fromJson(json, Request.class);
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



  public static final class Header
  {
    /**
     * Gson sets these final fields by reflection. This class has no no-argument constructor, so a
     * parsed header with no "response" key reads false, not the constructor default of true, and
     * one with no "requestType" reads null.
     */
    private final String requestType;
    private final boolean response;


    public Header(String requestType)
    {
      this.requestType = requestType;
      this.response    = true;
    }

    public Header(String requestType, boolean response)
    {
      this.requestType = requestType;
      this.response    = response;
    }

    public String toJSON()
    {
      return GSON.toJson(this);
    }
    public String toPrettyJSON()
    {
      return PRETTY_GSON.toJson(this);
    }
    public static Header fromJSON(String json) throws JsonSyntaxException
    {
      return GSON.fromJson(json, Request.Header.class);
    }

    public String getRequestType()
    {
      return requestType;
    }
    public boolean hasRequestType()
    {
      return getRequestType() != null;
    }

    public boolean getResponse()
    {
      return response;
    }

    @Override
    public String toString()
    {
      return toJSON();
    }
  }
}
