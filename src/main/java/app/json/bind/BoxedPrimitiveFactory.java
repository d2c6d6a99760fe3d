/*
 * Supplies one fixed adapter to Gson for a pair of classes, matched by identity against the raw
 * type Gson asks about; any other type gets null, so Gson moves on to its next factory.
 */
package app.json.bind;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class BoxedPrimitiveFactory implements TypeAdapterFactory {
  public final Class boxedType;
  public final Class primitiveType;
  public final TypeAdapter adapter;

  public BoxedPrimitiveFactory(Class boxedType, Class primitiveType, TypeAdapter adapter) {
    this.boxedType = boxedType;
    this.primitiveType = primitiveType;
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
    // Only the two exact Class objects match, so a subclass gets null, and the raw adapter is
    // returned unchecked as TypeAdapter<T>.
    return (rawType == boxedType || rawType == primitiveType) ? adapter :  null;
  }
}
