/*
 * Presenter contract: attach or detach a view, start or stop subscriptions.
 */
package com.tornelix.pigment.features;

public interface BasePresenter<T> {

  void onAttach(T view);

  void onDetach();

  void subscribe();

  void unsubscribe();
}
