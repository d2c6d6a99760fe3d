/*
 * Offers one delegate adapter for a base class and every subtype of it, wrapping the delegate so
 * that reads are checked against the type Gson actually asked for. create returns null for
 * unrelated types. Otherwise each call builds a fresh wrapper that reads through the delegate and
 * writes through it unchanged.
 */
package app.json.bind;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class HierarchyTypeFactory implements TypeAdapterFactory {
  public final Class baseType;
  public final TypeAdapter delegate;

  public HierarchyTypeFactory(Class baseType, TypeAdapter delegate) {
    this.baseType = baseType;
    this.delegate = delegate;
  }

  @Override
  public String toString() {
    return "Factory[typeHierarchy=" + baseType.getName() + ",adapter=" + delegate + "]";
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T2> TypeAdapter<T2> create(Gson context, TypeToken<T2> type) {
    final Class<? super T2> rawType = type.getRawType();
    if (!baseType.isAssignableFrom(rawType)) {
      return null; // this type adapter can't be used
    }

    // cast is safe because of the if check preceding this block
    return (TypeAdapter<T2>) new TypeAdapter<Object>() {
      @Override public Object read(JsonReader in) throws IOException {
        Object result = delegate.read(in);
        // A null result passes through. For example, with base Number, a request for Integer whose
        // delegate returns a Long fails with "Expected a java.lang.Integer but was
        // java.lang.Long".
        if (result != null && !rawType.isInstance(result)) {
          throw new JsonSyntaxException("Expected a " + rawType.getName() + " but was " + result.getClass().getName());
        }
        return result;
      }

      @SuppressWarnings("unchecked")
      @Override public void write(JsonWriter out, Object value) throws IOException {
        delegate.write(out, value);
      }
    };
  }
}
