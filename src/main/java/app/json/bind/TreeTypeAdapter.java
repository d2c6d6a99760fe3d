/*
 * Bridges a JsonSerializer and JsonDeserializer pair into Gson's streaming adapter API by way of a
 * JsonElement tree. read parses the whole value into a tree and hands it to the deserializer, and
 * write streams out the tree the serializer builds. When either callback is null, that direction
 * falls to a delegate adapter that is looked up lazily, past the factory that made this one, and
 * then cached.
 */
package app.json.bind;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Adapts a tree-style adapter as a streaming TypeAdapter. Since the tree adapter may be
 * serialization-only or deserialization-only, this class has a facility to lookup a delegate type
 * adapter on demand.
 */
public final class TreeTypeAdapter<T> extends TypeAdapter<T> {
  public final JsonSerializer<T> serializer;
  public final JsonDeserializer<T> deserializer;
  public final Gson gson;
  public final TypeToken<T> typeToken;
  /** The factory that made this adapter; delegate() looks past it so it does not find itself. */
  public final TypeAdapterFactory skipPast;

  /**
   * Stays null until delegate() first needs it, so an adapter with both tree callbacks never looks
   * one up.
   */
  public TypeAdapter<T> delegate;
  /**
   * Passed to the tree callbacks; each call goes back through the whole Gson instance, so any
   * registered adapters apply to nested values.
   */
  public final class GsonContext implements JsonSerializationContext, JsonDeserializationContext {
    @Override public JsonElement serialize(Object src) {
      return gson.toJsonTree(src);
    }

    @Override public JsonElement serialize(Object src, Type typeOfSrc) {
      return gson.toJsonTree(src, typeOfSrc);
    }

    @SuppressWarnings("unchecked")
    @Override public <R> R deserialize(JsonElement json, Type typeOfT) throws JsonParseException {
      return (R) gson.fromJson(json, typeOfT);
    }
  }
  public final GsonContext context = new GsonContext();

  public TreeTypeAdapter(JsonSerializer<T> serializer, JsonDeserializer<T> deserializer, Gson gson,
      TypeToken<T> typeToken, TypeAdapterFactory skipPast) {
    this.serializer = serializer;
    this.deserializer = deserializer;
    this.gson = gson;
    this.typeToken = typeToken;
    this.skipPast = skipPast;
  }

  @Override public T read(JsonReader in) throws IOException {
    if (deserializer == null) {
      return delegate().read(in);
    }
    boolean isEmpty = true;
    JsonElement value;
    try {
      // peek throws EOFException on an empty document before isEmpty is cleared, which is how
      // empty input is told apart from a truncated value.
      in.peek();
      isEmpty = false;
      value = TypeAdapters.JSON_ELEMENT.read(in);
    } catch (EOFException e) {
      // An empty document reads as JSON null
      if (!isEmpty) {
        // The stream ended after a value had begun, e.g. an unclosed array, so this is a syntax
        // error rather than null.
        throw new JsonSyntaxException(e);
      }
      value = JsonNull.INSTANCE;
    } catch (MalformedJsonException e) {
      // Catch order matters: MalformedJsonException and EOFException both extend IOException, so
      // they must be caught before the general clause that wraps as JsonIOException.
      throw new JsonSyntaxException(e);
    } catch (IOException e) {
      throw new JsonIOException(e);
    } catch (NumberFormatException e) {
      throw new JsonSyntaxException(e);
    }
    // JSON null, whether written explicitly or coming from an empty document, returns null without
    // consulting the deserializer.
    if (value.isJsonNull()) {
      return null;
    }
    return deserializer.deserialize(value, typeToken.getType(), context);
  }

  @Override public void write(JsonWriter out, T value) throws IOException {
    if (serializer == null) {
      delegate().write(out, value);
    } else if (value == null) {
      // Nulls are written directly, so the serializer never receives a null value.
      out.nullValue();
    } else {
      JsonElement tree = serializer.serialize(value, typeToken.getType(), context);
      TypeAdapters.JSON_ELEMENT.write(out, tree);
    }
  }

  private TypeAdapter<T> delegate() {
    TypeAdapter<T> d = delegate;
    // The assignment inside the return caches the lookup, and skipPast keeps Gson from handing
    // back this same factory's adapter.
    return d != null
        ? d
        : (delegate = gson.getDelegateAdapter(skipPast, typeToken));
  }
}
