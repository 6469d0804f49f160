/*
 * Checks that the builder chains values of several kinds into one JSON object, storing a char as a
 * one-letter string and skipping a null value.
 */
package common.util;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.jupiter.api.Test;

class JsonObjectBuilderTest
{
    @Test
    void addsSupportedValuesAndLeavesOutNull()
    {
        JsonArray moves = new JsonArray();
        moves.add("e2e4");
        JsonObject body = new JsonObjectBuilder()
            .add("turn", 3)
            .add("white", true)
            .add("from", "Mira")
            .add("piece", 'N')
            .add("moves", moves)
            .add("missing", null)
            .build();

        assertEquals(3, body.get("turn").getAsInt());
        assertTrue(body.get("white").getAsBoolean());
        assertEquals("Mira", body.get("from").getAsString());
        assertEquals("N", body.get("piece").getAsString());
        assertEquals(moves, body.get("moves"));
        assertFalse(body.has("missing"));
        // Six adds give five members, so only the null entry was dropped.
        assertEquals(5, body.size());
    }
}
