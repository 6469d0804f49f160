/*
 * Answers yes-or-no questions about a Request held from construction, with each check guarding the
 * next, so a missing request or header gives false instead of a NullPointerException. Static
 * helpers wrap a throwaway validator for one-off checks, and the body can also be parsed into a
 * Relay.
 */
package common.val;

import com.google.gson.JsonSyntaxException;

import common.Relay;
import common.Request;

import java.util.Arrays;

public final class RequestValidator {

    // Fields.
    private final Request request;

    // Constructors.

    public RequestValidator(Request request)
    {
        this.request = request;
    }

    // Public methods.

    public static boolean hasHeader(Request request)
    {
        return new RequestValidator(request).hasHeader();
    }

    public static boolean bodyHas(Request request, String memberName)
    {
        return new RequestValidator(request).bodyHas(memberName);
    }

    // Public methods (component).

    public final boolean isNonNull()
    {
        return request != null;
    }

    public final boolean isNull()
    {
        return request == null;
    }

    public final boolean hasHeader()
    {
        return isNonNull() && request.hasHeader();
    }

    public final boolean hasRequestType()
    {
        return hasHeader() && request.getHeader().hasRequestType();
    }

    public final boolean respond()
    {
        // False when there is no header; otherwise it is the header's own response flag.
        return hasHeader() && request.getHeader().getResponse();
    }

    public final boolean hasBody()
    {
        return isNonNull() && request.hasBody();
    }

    public final boolean bodyHas(String memberName)
    {
        return hasBody() && request.getBody().has(memberName);
    }

    public final boolean bodyHas(String... memberName)
    {
        // Every name must be present; with no names given, allMatch returns true.
        return Arrays.stream(memberName).allMatch(this::bodyHas);
    }

    public final Relay tryBodyAsRelay()
    {
        // Also thrown when the request itself is null, since hasBody checks that first.
        if (!hasBody())
            throw new IllegalArgumentException("request must have a body.");

        try {
            return Relay.fromJsonObject(request.getBody());
        } catch (JsonSyntaxException e) {
            // A parse failure becomes null, so callers can test the result instead of catching.
            return null;
        }
    }

    public final boolean bodyIsRelay()
    {
        // Throws just as tryBodyAsRelay does when there is no body.
        return tryBodyAsRelay() != null;
    }
}
