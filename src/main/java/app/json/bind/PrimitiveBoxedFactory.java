/*
 * Gives Gson one fixed adapter for a primitive class and its boxed counterpart, matching the
 * requested raw type by identity; the description text puts the boxed name first, as the
 * boxed-first factory does.
 */
package app.json.bind;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class PrimitiveBoxedFactory implements TypeAdapterFactory {
  public final Class primitiveType;
  public final Class boxedType;
  public final TypeAdapter adapter;

  public PrimitiveBoxedFactory(Class primitiveType, Class boxedType, TypeAdapter adapter) {
    this.primitiveType = primitiveType;
    this.boxedType = boxedType;
    this.adapter = adapter;
  }

  @Override
  public String toString() {
    return "Factory[type=" + boxedType.getName() + "+" + primitiveType.getName() + ",adapter="
        + adapter + "]";
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> TypeAdapter<T> create(Gson context, TypeToken<T> type) {
    Class<? super T> rawType = type.getRawType();
    // Any other raw type, including a subclass, yields null, so Gson keeps searching its factory
    // list.
    return (rawType == primitiveType || rawType == boxedType) ? adapter :  null;
  }
}
