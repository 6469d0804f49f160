/*
 * Checks whether a Relay and the parts of its header and body are present. Each check returns
 * false at the first missing link, so a null relay or header is never dereferenced.
 */
package common.val;

import common.Relay;

public final class RouteValidator {

    // Fields.
    private final Relay relay;

    // Constructors. 

    public RouteValidator(Relay relay)
    {
        this.relay = relay;
    }

    // Public methods.

    public final boolean isNonNull()
    {
        return relay != null;
    }

    public final boolean isNull()
    {
        return relay == null;
    }

    public final boolean hasHeader()
    {
        return isNonNull() && relay.hasHeader();
    }

    public final boolean hasSent()
    {
        // hasSent, hasTransit and hasReceived each need a header first; without one, all three
        // report false.
        return hasHeader() && relay.getHeader().hasSent();
    }

    public final boolean hasTransit()
    {
        return hasHeader() && relay.getHeader().hasTransit();
    }

    public final boolean hasReceived()
    {
        return hasHeader() && relay.getHeader().hasReceived();
    }

    public final boolean hasBody()
    {
        return isNonNull() && relay.hasBody();
    }

    public final boolean bodyHas(String memberName)
    {
        return hasBody() && relay.getBody().has(memberName);
    }
}
