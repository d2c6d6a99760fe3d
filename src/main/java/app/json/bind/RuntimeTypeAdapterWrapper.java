package app.json.bind;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Writes values with the adapter for their runtime type where one applies, and reads them with
 * the delegate adapter.
 */
public final class RuntimeTypeAdapterWrapper<T> extends TypeAdapter<T> {
  public final Gson gson;
  public final TypeAdapter<T> delegate;
  public final Type type;

  public RuntimeTypeAdapterWrapper(Gson gson, TypeAdapter<T> delegate, Type type) {
    this.gson = gson;
    this.delegate = delegate;
    this.type = type;
  }

  @Override public T read(JsonReader in) throws IOException {
    return delegate.read(in);
  }

  @Override public void write(JsonWriter out, T value) throws IOException {
    // Order of preference for choosing type adapters
    // First preference: a type adapter registered for the runtime type
    // Second preference: a type adapter registered for the declared type
    // Third preference: reflective type adapter for the runtime type
    // Fourth preference: reflective type adapter for the declared type

    TypeAdapter chosen = delegate;
    // Example: declared type Animal and value a Dog, so runtimeType becomes Dog.class. A null
    // value keeps the declared type and so uses the delegate.
    Type runtimeType = type;
    // Use the value's class when the declared type is Object, a type variable or a class
    if (value != null
        && (runtimeType == Object.class || runtimeType instanceof TypeVariable<?> || runtimeType instanceof Class<?>)) {
      runtimeType = value.getClass();
    }
    // If the type is not the declared type, use the adapter for the runtime type
    if (runtimeType != type) {
      // If the runtime type's adapter is reflective and the delegate is not, the delegate wins. A
      // custom adapter for the declared type thus beats reflection on the subclass.
      chosen = gson.getAdapter(TypeToken.get(runtimeType));
      // If Gson returned an instance of reflection adapter, use it only as a last
      // resort
      if (chosen instanceof ReflectiveTypeAdapterFactory.Adapter) {
        // The chosen adapter is the reflective adapter - prefer the delegate unless it is reflective too
        if (!(delegate instanceof ReflectiveTypeAdapterFactory.Adapter)) {
          chosen = delegate;
        }
      }
    }
    chosen.write(out, value);
  }
}
