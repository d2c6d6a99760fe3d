/*
 * Hands Gson one fixed adapter when the requested raw type is exactly the stored class, and null
 * otherwise, so Gson tries its next factory.
 */
package app.json.bind;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class ExactTypeFactory implements TypeAdapterFactory {
  public final Class type;
  public final TypeAdapter adapter;

  public ExactTypeFactory(Class type, TypeAdapter adapter) {
    this.type = type;
    this.adapter = adapter;
  }

  @Override
  public String toString() {
    return "Factory[type=" + type.getName() + ",adapter=" + adapter + "]";
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> TypeAdapter<T> create(Gson context, TypeToken<T> type) {
    // Generic parameters are ignored: List<String> and List<Integer> both have raw type List and
    // get the same adapter.
    return type.getRawType() == this.type ? adapter : null;
  }
}
