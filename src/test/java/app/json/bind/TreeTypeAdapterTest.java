/*
 * Checks that a TreeTypeAdapter given a deserializer but no serializer can still write values. The
 * anonymous factory wraps only Point, and writing a Point is expected to pass on to the next
 * adapter Gson holds for that type, here a serializer that joins the two coordinates.
 */
package app.json.bind;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

public class TreeTypeAdapterTest {

    static class Point {
        int x = 1, y = 2;
    }

    @Test
    public void anAdapterWithOnlyADeserializerWritesThroughTheNextAdapterForItsType() {
        TypeAdapterFactory readOnly = new TypeAdapterFactory() {
            @Override
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                JsonDeserializer<T> reader = (json, typeOfT, context) -> null;
                // This factory is passed as the last argument so the adapter can step past it when
                // it looks up the next adapter for Point. Returning null for every other type
                // leaves those types to the remaining factories.
                return type.getRawType() == Point.class ? new TreeTypeAdapter<>(null, reader, gson, type, this) : null;
            }
        };
        // the factory registered last is asked first, so the serializer is the next one after it
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Point.class, (JsonSerializer<Point>) (p, typeOfP, context) -> new JsonPrimitive(p.x + "," + p.y))
                .registerTypeAdapterFactory(readOnly)
                .create();
        // Point starts at x = 1 and y = 2, so the serializer returns the string 1,2, which Gson
        // writes quoted.
        assertEquals("\"1,2\"", gson.toJson(new Point()));
    }
}
