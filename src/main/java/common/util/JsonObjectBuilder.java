/*
 * Collects typed values into a Gson JsonObject through chained add calls, and build hands back
 * that same object. A supplied object is filled in place, not copied, so it is the one build
 * returns.
 */
package common.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class JsonObjectBuilder {

    // Fields.

    private final JsonObject jsonObject;

    // Constructors.

    public JsonObjectBuilder()
    {
        this.jsonObject = new JsonObject();
    }

    public JsonObjectBuilder(JsonObject jsonObject)
    {
        this.jsonObject = jsonObject;
    }

    // Public methods.

    public final JsonObjectBuilder add(String memberName, Object value)
    {
        // A null value adds nothing, so any member already stored under that name is left as it
        // was.
        if (value == null)
            return this;
        var valClass = value.getClass();

        // Only numbers, booleans, strings, characters and JsonElements are stored; a value of any
        // other type is skipped without error and the builder is still returned.
        if (Number.class.isAssignableFrom(valClass))
            jsonObject.addProperty(memberName, (Number) value);

        else if (Boolean.class.isAssignableFrom(valClass))
            jsonObject.addProperty(memberName, (Boolean) value);

        else if (String.class.isAssignableFrom(valClass))
            jsonObject.addProperty(memberName, (String) value);

        else if (Character.class.isAssignableFrom(valClass))
            jsonObject.addProperty(memberName, (Character) value);

        else if (JsonElement.class.isAssignableFrom(valClass))
            jsonObject.add(memberName, (JsonElement) value);

        return this;
    }

    public final JsonObject build()
    {
        return this.jsonObject;
    }
}
