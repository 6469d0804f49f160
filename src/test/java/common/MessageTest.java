/*
 * Checks that requests, responses and relays keep their fields through conversion to JSON text and
 * back, that the factory methods set the expected request types, response flags and result codes,
 * and that relay stamps are written in UTC. Each test serializes a message, parses it with the
 * matching fromJSON and compares fields.
 */
package common;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class MessageTest
{
  private static JsonObject body(String name, String value)
  {
    JsonObject body = new JsonObject();
    body.addProperty(name, value);
    return body;
  }

  @Test
  void requestRoundTripsAsJson()
  {
    // Built with the response flag false, so the check below shows that the flag survives parsing.
    Request sent = new Request(new Request.Header(Request.LEAVE, false), body("player", "Mira"));
    Request got = Request.fromJSON(sent.toPrettyJSON());

    assertEquals(Request.LEAVE, got.getHeader().getRequestType());
    assertFalse(got.getHeader().getResponse());
    assertEquals("Mira", got.getBody().get("player").getAsString());
    assertEquals(Request.RELAY, Request.fromJSON(Request.relay(body("a", "b")).toJSON()).getHeader().getRequestType());
    // Unlike the constructor above, the leave factory sets the response flag to true.
    assertTrue(Request.fromJSON(Request.leave(body("a", "b")).toJSON()).getHeader().getResponse());
  }

  @Test
  void joinAndStatusCarryNoBody()
  {
    for (Request request : new Request[] { Request.join(), Request.status() })
    {
      // A bodyless request leaves the body key out of its JSON, and the parsed copy reports no
      // body.
      assertFalse(request.toJSON().contains("\"body\""));
      Request got = Request.fromJSON(request.toJSON());
      assertFalse(got.hasBody());
      assertTrue(got.getHeader().getResponse());
    }
    assertEquals(Request.JOIN, Request.join().getHeader().getRequestType());
    assertEquals(Request.STATUS, Request.status().getHeader().getRequestType());
  }

  @Test
  void responseFactoriesGiveTheirResultCodes()
  {
    assertEquals(Response.OK, Response.ok().getHeader().getResultCode());
    assertEquals(Response.JOIN_SUCCESSFUL, Response.joinSuccessful().getHeader().getResultCode());
    assertEquals(Response.JOIN_UNSUCCESSFUL, Response.joinUnsuccessful().getHeader().getResultCode());
    assertEquals(Response.RELAY_SUCCESSFUL, Response.relaySuccessful().getHeader().getResultCode());
    assertEquals(Response.RELAY_UNSUCCESSFUL, Response.relayUnsuccessful().getHeader().getResultCode());

    Response session = Response.fromJSON(Response.sessionInitialized(body("session", "42")).toJSON());
    assertEquals(Response.SESSION_INITIALIZED, session.getHeader().getResultCode());
    assertEquals("42", session.getBody().get("session").getAsString());
  }

  @Test
  void responseHeaderErrorMessageAndMissingResultCode()
  {
    Response got = Response.fromJSON(new Response(new Response.Header(Response.REQUEST_INVALID_BODY, "no body")).toPrettyJSON());
    assertEquals(Response.REQUEST_INVALID_BODY, got.getHeader().getResultCode());
    assertEquals("no body", got.getHeader().getErrorMessage());
    assertFalse(got.hasBody());

    assertFalse(Response.fromJSON(Response.ok().toJSON()).getHeader().hasErrorMessage());
    // A header with only an error message parses with hasResultCode false, so a missing code is
    // reported rather than assumed.
    assertFalse(Response.Header.fromJSON("{\"errorMessage\":\"x\"}").hasResultCode());
  }

  @Test
  void relayStampsAreUtcAndRoundTrip()
  {
    // Local times given without a zone come back with a Z suffix and the same clock fields, so
    // they are taken as UTC.
    Relay.Header header = new Relay.Header(LocalDateTime.of(2026, 12, 17, 9, 58, 4));
    header.setTransit(LocalDateTime.of(2026, 12, 17, 9, 58, 5));
    header.setReceived(LocalDateTime.of(2026, 12, 17, 9, 58, 6));
    assertEquals("2026-12-17T09:58:04Z", header.getSent());

    Relay relay = new Relay(header, body("text", "e2e4"));
    // Goes through both the text and the JsonObject forms, so a stamp or body lost by either
    // conversion fails the test.
    Relay got = Relay.fromJsonObject(Relay.fromJSON(relay.toPrettyJSON()).toJsonObject());
    assertEquals("2026-12-17T09:58:04Z", got.getHeader().getSent());
    assertEquals("2026-12-17T09:58:05Z", got.getHeader().getTransit());
    assertEquals("2026-12-17T09:58:06Z", Relay.Header.fromJSON(header.toJSON()).getReceived());
    assertEquals("e2e4", got.getBody().get("text").getAsString());

    Relay empty = new Relay();
    assertFalse(empty.toJSON().contains("\"body\""));
    assertFalse(Relay.fromJSON(empty.toJSON()).hasBody());
    assertFalse(Relay.fromJSON(empty.toJSON()).getHeader().hasSent());
  }

  @Test
  void relayStampForNowIsUtcInAnyDefaultZone()
  {
    // The default zone is JVM-wide, so it is restored in finally to keep this change from leaking
    // into other tests.
    TimeZone zone = TimeZone.getDefault();
    try
    {
      // Tokyo is nine hours ahead of UTC, so a stamp taken from the local clock but labelled Z
      // would parse nine hours from now and fail the one-minute check.
      TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
      Relay.Header header = new Relay.Header();
      header.setSent();
      Instant sent = ZonedDateTime.parse(header.getSent()).toInstant();
      assertTrue(Duration.between(sent, Instant.now()).abs().toMinutes() < 1, header.getSent());
    }
    finally
    {
      TimeZone.setDefault(zone);
    }
  }
}
