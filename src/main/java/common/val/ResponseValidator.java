/*
 * Applies the same checks as the request side to a Response. Each test short-circuits on a null
 * response or a missing header and returns false, and the body may be parsed into a Relay.
 */
package common.val;

import com.google.gson.JsonSyntaxException;

import common.Relay;
import common.Response;

public class ResponseValidator {

    // Fields.
    private final Response response;

    // Constructors.

    public ResponseValidator(Response response)
    {
        this.response = response;
    }

    // Public methods (components).

    public final boolean isNonNull()
    {
        return response != null;
    }

    public final boolean isNull()
    {
        return response == null;
    }

    public final boolean hasHeader()
    {
        return isNonNull() && response.hasHeader();
    }

    public final boolean hasResultCode()
    {
        return hasHeader() && response.getHeader().hasResultCode();
    }

    public final boolean hasErrorMessage()
    {
        return hasHeader() && response.getHeader().hasErrorMessage();
    }

    public final boolean hasBody()
    {
        return isNonNull() && response.hasBody();
    }

    public final boolean bodyHas(String memberName)
    {
        return hasBody() && response.getBody().has(memberName);
    }

    public final Relay tryBodyAsRelay()
    {
        // Thrown for a null response too, because hasBody tests for non-null first.
        if (!hasBody())
            throw new IllegalArgumentException("response must have a body.");

        try {
            return Relay.fromJsonObject(response.getBody());
        } catch (JsonSyntaxException e) {
            // A malformed body yields null rather than an exception.
            return null;
        }
    }

    public final boolean bodyIsRelay()
    {
        // Passes on the exception from tryBodyAsRelay when there is no body.
        return tryBodyAsRelay() != null;
    }
}
