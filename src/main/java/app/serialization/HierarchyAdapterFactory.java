/*
 * Gson factory that applies one delegate adapter to a configured base class and its subtypes. The
 * adapter from create checks each value it reads against the requested type, and writes pass
 * straight to the delegate.
 */
package app.serialization;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import reflect.token.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public final class HierarchyAdapterFactory implements TypeAdapterFactory {

  public final Class rawType;
  public final TypeAdapter delegate;

  @Override
  public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
    final Class<? super T> rawType = typeToken.getRawType();
    // Returning null tells Gson this factory does not handle the type; for a base class Number, a
    // request for Integer passes and one for String does not.
    if (!this.rawType.isAssignableFrom(rawType)) {
      return null;
    } else {
      return (TypeAdapter<T>) new TypeAdapter<Object>() {

        @Override
        public final Object read(JsonReader in) throws MalformedJsonException, MalformedURLException, UnknownHostException, IOException {
          final Object object = delegate.read(in);
          // rawType here is the local requested type, which shadows the field, so a delegate
          // returning a different subtype is rejected; a null read passes unchecked.
          if((object != null) && (!rawType.isInstance(object))) {
            throw new JsonSyntaxException(new StringBuilder("Expected a ").append(rawType.getName())
                .append(" but was ")
                .append(object.getClass().getName()).toString());
          } else {
            return object;
          }
        }

        @Override
        public final void write(JsonWriter out, Object object) throws IOException{
          delegate.write(out, object);
        }
      };
    }
  }

  @Override
  public final String toString() {
    return new StringBuilder("Factory[typeHierarchy=")
        .append(this.rawType.getName())
        .append(",adapter=")
        .append(this.delegate)
        .append("]").toString();
  }

  public HierarchyAdapterFactory(Class rawType, TypeAdapter delegate) {
    super();
    this.rawType = rawType;
    this.delegate = delegate;
  }
}
