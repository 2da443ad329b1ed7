// Stand-in for io.dradatra.moshkt's MoshiSerializableFactory (a library no registry serves, missing from the first commit; the annotation MoshiSerializable is
// in src/main/java): a Moshi JsonAdapter.Factory that hands out the generated adapter of a type marked
// @MoshiSerializable, if one exists. Generated adapters follow Moshi's code-gen naming: <Type>JsonAdapter in the
// type's package (nested types joined with '_'), with a (Moshi) or, for generic types, a (Moshi, Type[]) constructor.
package io.dradatra.moshkt.api;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Set;

public final class MoshiSerializableFactory implements JsonAdapter.Factory {

  @Override
  public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
    if (!annotations.isEmpty()) return null;
    Class<?> rawType = Types.getRawType(type);
    if (!rawType.isAnnotationPresent(MoshiSerializable.class)) return null;

    Class<?> adapterClass;
    try {
      adapterClass = Class.forName(rawType.getName().replace('$', '_') + "JsonAdapter", true,
          rawType.getClassLoader());
    } catch (ClassNotFoundException e) {
      return null; // no generated adapter: let the next factory try
    }
    try {
      Object adapter;
      if (type instanceof ParameterizedType) {
        Constructor<?> constructor = adapterClass.getDeclaredConstructor(Moshi.class, Type[].class);
        constructor.setAccessible(true);
        adapter = constructor.newInstance(moshi, ((ParameterizedType) type).getActualTypeArguments());
      } else {
        Constructor<?> constructor = adapterClass.getDeclaredConstructor(Moshi.class);
        constructor.setAccessible(true);
        adapter = constructor.newInstance(moshi);
      }
      return ((JsonAdapter<?>) adapter).nullSafe();
    } catch (NoSuchMethodException | InstantiationException | IllegalAccessException e) {
      throw new RuntimeException("Failed to create the generated adapter for " + type, e);
    } catch (InvocationTargetException e) {
      Throwable cause = e.getCause();
      if (cause instanceof RuntimeException) throw (RuntimeException) cause;
      if (cause instanceof Error) throw (Error) cause;
      throw new RuntimeException("Failed to create the generated adapter for " + type, cause);
    }
  }
}
