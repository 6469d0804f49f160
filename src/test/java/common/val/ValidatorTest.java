/*
 * Checks the request, response and route validators, which wrap a message and answer yes-or-no
 * questions about its header, stamps and body. A null message or a missing part gives false
 * instead of an exception, while converting a missing body to a relay throws.
 */
package common.val;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;

import common.Relay;
import common.Request;
import common.Response;
import common.util.JsonObjectBuilder;

import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;

class ValidatorTest
{
    private static final JsonObject BODY = new JsonObjectBuilder().add("from", "Mira").add("text", "e2e4").build();

    @Test
    void checksRequests()
    {
        RequestValidator leave = new RequestValidator(new Request(new Request.Header(Request.LEAVE, false), BODY));
        assertTrue(leave.hasHeader());
        assertTrue(leave.hasRequestType());
        // respond reports the header's response flag: false here, as set in the constructor, and
        // true for a join request.
        assertFalse(leave.respond());
        assertTrue(new RequestValidator(Request.join()).respond());
        assertFalse(new RequestValidator(new Request(new Request.Header(null))).hasRequestType());
        assertTrue(leave.bodyHas("from"));
        // bodyHas with several keys is true only when every key is present.
        assertTrue(leave.bodyHas("from", "text"));
        assertFalse(leave.bodyHas("from", "to"));
        // The static forms take the request directly; asking about the body of a bodyless join
        // gives false.
        assertTrue(RequestValidator.hasHeader(Request.join()));
        assertTrue(RequestValidator.bodyHas(Request.relay(BODY), "text"));
        assertFalse(RequestValidator.bodyHas(Request.join(), "text"));

        RequestValidator none = new RequestValidator(null);
        assertTrue(none.isNull());
        // Every check on a null request is false rather than throwing, and isNull tells this case
        // apart.
        assertFalse(none.hasHeader() || none.hasRequestType() || none.respond() || none.bodyHas("from"));
        assertFalse(RequestValidator.hasHeader(null));
    }

    @Test
    void requestBodyAsRelay()
    {
        Relay relay = new Relay(new Relay.Header(LocalDateTime.of(2026, 12, 17, 9, 58)), BODY);
        RequestValidator relayed = new RequestValidator(Request.relay(relay.toJsonObject()));
        assertEquals(relay.getHeader().getSent(), relayed.tryBodyAsRelay().getHeader().getSent());
        assertTrue(relayed.bodyIsRelay());

        JsonObject notRelay = new JsonObjectBuilder().add("header", "e2e4").build();
        // A body whose header is a string is not a relay and gives null, whereas a request with no
        // body at all throws.
        assertNull(new RequestValidator(Request.relay(notRelay)).tryBodyAsRelay());
        assertThrows(IllegalArgumentException.class, () -> new RequestValidator(Request.join()).tryBodyAsRelay());
    }

    @Test
    void checksResponses()
    {
        ResponseValidator error = new ResponseValidator(new Response(new Response.Header(Response.REQUEST_MISSING_BODY, "no body")));
        assertTrue(error.hasHeader());
        assertTrue(error.hasResultCode());
        assertTrue(error.hasErrorMessage());
        assertFalse(error.hasBody());
        // A response without a body throws as well.
        assertThrows(IllegalArgumentException.class, error::tryBodyAsRelay);

        ResponseValidator session = new ResponseValidator(Response.sessionInitialized(BODY));
        assertFalse(session.hasErrorMessage());
        assertTrue(session.bodyHas("from"));
        assertFalse(session.bodyHas("to"));
        // An empty header object parses, but it has no result code.
        assertFalse(new ResponseValidator(Response.fromJSON("{\"header\":{}}")).hasResultCode());
        assertFalse(new ResponseValidator(null).hasHeader());
    }

    @Test
    void checksRelays()
    {
        Relay relay = new Relay(new Relay.Header(), BODY);
        RouteValidator route = new RouteValidator(relay);
        assertFalse(route.hasSent() || route.hasTransit() || route.hasReceived());
        relay.getHeader().setSent();
        relay.getHeader().setTransit();
        relay.getHeader().setReceived();
        // The validator was built before the stamps were set and still sees them, so it reads the
        // live relay rather than a copy.
        assertTrue(route.hasSent() && route.hasTransit() && route.hasReceived());
        assertTrue(route.bodyHas("text"));
        assertFalse(route.bodyHas("to"));
        assertFalse(new RouteValidator(new Relay()).bodyHas("text"));

        RouteValidator none = new RouteValidator(null);
        assertTrue(none.isNull());
        assertFalse(none.hasHeader() || none.hasSent() || none.hasTransit() || none.hasReceived() || none.bodyHas("text"));
    }
}
