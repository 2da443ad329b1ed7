package rx.internal.subscriptions;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;

/**
 * Holds an underlying subscription which is unsubscribed when this subscription is unsubscribed.
 */
public final class SequentialSubscription extends AtomicReference<Subscription> implements Subscription {

  @Override
  public boolean isUnsubscribed() {
    return get() == Unsubscribed.INSTANCE;
  }

  @Override
  public void unsubscribe() {
    // A plain read first skips the write when already unsubscribed.
    Subscription current = get();
    Subscription unsigned = Unsubscribed.INSTANCE;
    // either get the current subscription and set it to Unsubscribed
    // or just get the Unsubscribed and the set below won't happen
    if (current != unsigned) {
      // getAndSet hands the prior subscription to one caller only, so it is unsubscribed at most
      // once.
      current = getAndSet(unsigned);
      if (current != null && current != Unsubscribed.INSTANCE) {
        current.unsubscribe();
      }
    }
  }
}
