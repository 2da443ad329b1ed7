// Stand-in for Firebase's component model (com.google.firebase:firebase-components), which no reachable
// registry serves. A component names the type it provides, its kind (0 = value, 1 = set member) and the
// factory that makes its instance.
package com.google.firebase.components;

public final class Component<T> {
  public interface Factory<T> {
    T create();
  }

  private final Class<T> providedType;
  private final int type;
  private final Factory<T> factory;

  private Component(Class<T> providedType, int type, Factory<T> factory) {
    this.providedType = providedType;
    this.type = type;
    this.factory = factory;
  }

  public static <T> Builder<T> builder(Class<T> providedType) {
    return new Builder<>(providedType);
  }

  public Class<T> getProvidedType() { return providedType; }

  public boolean isValue() { return type == 0; }

  public T create() { return factory.create(); }

  public static final class Builder<T> {
    private final Class<T> providedType;
    private int type;
    private Factory<T> factory;

    private Builder(Class<T> providedType) {
      this.providedType = providedType;
    }

    public void setType(int type) { this.type = type; }

    public int getType() { return type; }

    public Builder<T> factory(Factory<T> factory) {
      this.factory = factory;
      return this;
    }

    public Component<T> build() {
      if (factory == null) throw new IllegalStateException("Missing required property: factory.");
      return new Component<>(providedType, type, factory);
    }
  }
}
