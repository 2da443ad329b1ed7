/*
 * Adapts a GenericLifecycleObserver callback to a wrapped LiveData observer, forwarding each
 * lifecycle event to its onStateChange method.
 */
package android.arch.lifecycle;

public class LiveData_LifecycleBoundObserver_LifecycleAdapter implements GenericLifecycleObserver {
    final LiveData.LifecycleBoundObserver observer;

    LiveData_LifecycleBoundObserver_LifecycleAdapter(LiveData.LifecycleBoundObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // The source and event arguments are dropped; only the notification itself is passed on.
        observer.onStateChange();
    }
}
