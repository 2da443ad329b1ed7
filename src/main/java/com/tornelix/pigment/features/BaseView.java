/*
 * A view that receives its presenter of type T through setPresenter.
 */
package com.tornelix.pigment.features;

public interface BaseView<T> {

  void setPresenter(T presenter);
}
