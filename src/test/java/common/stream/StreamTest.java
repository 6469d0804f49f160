/*
 * Tests the stream readers and writers over an in-memory byte buffer in place of a socket.
 * Messages must come back in write order, with EOFException once the bytes run out. A relay
 * written by a client passes a server step that stamps transit, then reaches the relay reader with
 * its stamps and body intact.
 */
package common.stream;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import common.Relay;
import common.Request;
import common.Response;
import common.val.RequestValidator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;

import org.junit.jupiter.api.Test;

class StreamTest
{
  /**
   * Copies everything written so far, so the reader sees exactly the bytes of the writes made
   * before this call.
   */
  private static ByteArrayInputStream received(ByteArrayOutputStream out)
  {
    return new ByteArrayInputStream(out.toByteArray());
  }

  @Test
  void requestsArriveInOrder() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    RequestWriter writer = new RequestWriter(out);
    writer.write(Request.join());
    writer.write(Request.status());
    // A null message is rejected with IllegalArgumentException, and the EOF after two reads shows
    // it added nothing to the stream.
    assertThrows(IllegalArgumentException.class, () -> writer.write(null));

    RequestReader reader = new RequestReader(received(out));
    assertEquals(Request.JOIN, reader.read().getHeader().getRequestType());
    assertEquals(Request.STATUS, reader.read().getHeader().getRequestType());
    assertThrows(EOFException.class, reader::read);
  }

  @Test
  void responsesArriveInOrder() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ResponseWriter writer = new ResponseWriter(out);
    writer.write(Response.joinSuccessful());
    writer.write(new Response(new Response.Header(Response.REQUEST_NOT_FOUND, "unknown")));
    assertThrows(IllegalArgumentException.class, () -> writer.write(null));

    ResponseReader reader = new ResponseReader(received(out));
    assertEquals(Response.JOIN_SUCCESSFUL, reader.read().getHeader().getResultCode());
    assertEquals("unknown", reader.read().getHeader().getErrorMessage());
    assertThrows(EOFException.class, reader::read);
  }

  @Test
  void relayPassesThroughTheServer() throws Exception
  {
    JsonObject body = new JsonObject();
    body.addProperty("text", "e2e4");
    ByteArrayOutputStream toServer = new ByteArrayOutputStream();
    new RelayWriter(toServer).write(new Relay(new Relay.Header(), body));

    // The server's part: take the relay, stamp transit, pass it on in a RELAY_PACKET response.
    Request request = new RequestReader(received(toServer)).read();
    assertEquals(Request.RELAY, request.getHeader().getRequestType());
    Relay relay = new RequestValidator(request).tryBodyAsRelay();
    // Writing the relay stamped its sent time but not its received time; the reader side adds that
    // one.
    assertTrue(relay.getHeader().hasSent());
    assertFalse(relay.getHeader().hasReceived());
    relay.getHeader().setTransit();
    JsonObject wrapped = new JsonObject();
    wrapped.add("relay", relay.toJsonObject());
    ByteArrayOutputStream toClient = new ByteArrayOutputStream();
    ResponseWriter writer = new ResponseWriter(toClient);
    // The same relay is sent twice: once as the whole response body, read by read(), and once
    // nested under a relay key, read by the keyed read.
    writer.write(new Response(new Response.Header(Response.RELAY_PACKET), relay.toJsonObject()));
    writer.write(new Response(new Response.Header(Response.RELAY_PACKET), wrapped));
    writer.write(Response.ok());
    writer.write(Response.ok());

    RelayReader reader = new RelayReader(received(toClient));
    // Array elements are evaluated left to right, so the first read takes the unwrapped relay and
    // the second takes the wrapped one.
    for (Relay got : new Relay[] { reader.read(), reader.read("relay") })
    {
      assertEquals(relay.getHeader().getSent(), got.getHeader().getSent());
      assertEquals(relay.getHeader().getTransit(), got.getHeader().getTransit());
      assertTrue(got.getHeader().hasReceived());
      assertEquals("e2e4", got.getBody().get("text").getAsString());
    }
    // A response without a body holds no relay.
    assertThrows(JsonSyntaxException.class, reader::read);
    // The keyed read fails the same way on the second bodyless OK response.
    assertThrows(JsonSyntaxException.class, () -> reader.read("relay"));
  }
}
