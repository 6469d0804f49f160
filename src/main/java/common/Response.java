/*
 * Describes the server's answer to a request: a header with an integer result code and an optional
 * error message, plus an optional JSON body, serialized with Gson. The codes fall in bands: 200 to
 * 208 for success, joins, leaves, sessions and relays, 250 when the server cannot be reached, 300
 * to 304 for an unknown or malformed request, and 600 to 610 for JSON faults. Factory methods
 * build common answers, and other codes go through the Header constructors directly.
 * ResponseWriter sends the toString output, and ResponseReader parses it back with fromJSON.
 */
package common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public final class Response
{
  public static final int OK                   = 200;
  public static final int JOIN_SUCCESSFUL      = 201;
  public static final int JOIN_UNSUCCESSFUL    = 202;
  public static final int LEAVE_SUCCESSFUL     = 203;
  public static final int LEAVE_UNSUCCESSFUL   = 204;
  public static final int SESSION_INITIALIZED  = 205;
  public static final int RELAY_SUCCESSFUL     = 206;
  public static final int RELAY_UNSUCCESSFUL   = 207;
  public static final int RELAY_PACKET         = 208;
  public static final int SERVER_NOT_REACHABLE = 250;
  public static final int REQUEST_NOT_FOUND    = 300;
  public static final int REQUEST_INVALID_HEADER = 301;
  public static final int REQUEST_INVALID_BODY = 302;
  public static final int REQUEST_MISSING_HEADER = 303;
  public static final int REQUEST_MISSING_BODY = 304;
  public static final int JSON_INVALID_SYNTAX  = 600;
  public static final int JSON_INVALID_OBJECT  = 601;
  public static final int JSON_INVALID_ARRAY   = 602;
  public static final int JSON_INVALID_ELEMENT = 603;
  public static final int JSON_INVALID_KEY     = 604;
  public static final int JSON_INVALID_VALUE   = 605;
  public static final int JSON_MISSING_OBJECT  = 606;
  public static final int JSON_MISSING_ARRAY   = 607;
  public static final int JSON_MISSING_ELEMENT = 608;
  public static final int JSON_MISSING_KEY     = 609;
  public static final int JSON_MISSING_VALUE   = 610;


  public static Response ok()
  {
    return new Response(new Header(OK));
  }

  public static Response joinSuccessful()
  {
    return new Response(new Header(JOIN_SUCCESSFUL));
  }

  public static Response joinUnsuccessful()
  {
    return new Response(new Header(JOIN_UNSUCCESSFUL));
  }

  public static Response relaySuccessful()
  {
    return new Response(new Header(RELAY_SUCCESSFUL));
  }

  public static Response relayUnsuccessful()
  {
    return new Response(new Header(RELAY_UNSUCCESSFUL));
  }

  /**
   * This factory is the only one that carries a body, which holds whatever session data the caller
   * supplies.
   */
  public static Response sessionInitialized(JsonObject body)
  {
    return new Response(new Header(SESSION_INITIALIZED), body);
  }

  /**
   * Plain Gson leaves out null fields, so a response without a body or an error message has no
   * such keys in its JSON.
   */
  private static final Gson      GSON        = new Gson();
  private static final Gson      PRETTY_GSON = new GsonBuilder().setPrettyPrinting().create();

  private final Header           header;

  private final JsonObject       body;


  public Response(Header header)
  {
    this.header = header;
    this.body   = null;
  }

  public Response(Header header, JsonObject body)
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

  public static Response fromJSON(String json) throws JsonSyntaxException
  {
    return GSON.fromJson(json, Response.class);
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

  /**
   * ResponseWriter sends this string with writeUTF, so changing it changes the wire format, and a
   * response whose encoded JSON exceeds 65535 bytes cannot be sent.
   */
  @Override
  public String toString()
  {
    return toJSON();
  }


  public static final class Header
  {
    private final int resultCode;
    private final String errorMessage;


    public Header(int resultCode)
    {
      this.resultCode   = resultCode;
      this.errorMessage = null;
    }

    /**
     * Pairs an error code, such as REQUEST_MISSING_BODY, with text for the receiver; the
     * one-argument constructor leaves the message null.
     */
    public Header(int resultCode, String errorMessage)
    {
      this.resultCode   = resultCode;
      this.errorMessage = errorMessage;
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
      return GSON.fromJson(json, Response.Header.class);
    }


    public int getResultCode()
    {
      return resultCode;
    }
    /**
     * Zero is none of the codes above, and an int field missing from parsed JSON stays 0, so 0
     * means the code is absent.
     */
    public boolean hasResultCode()
    {
      return getResultCode() != 0;
    }

    public String getErrorMessage()
    {
      return errorMessage;
    }
    public boolean hasErrorMessage()
    {
      return getErrorMessage() != null;
    }

    @Override
    public String toString()
    {
      return toJSON();
    }
  }
}
