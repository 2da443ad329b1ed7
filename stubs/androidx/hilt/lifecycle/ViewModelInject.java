// Stand-in for androidx.hilt:hilt-lifecycle-viewmodel's ViewModelInject, which no reachable
// registry serves. Marks the constructor a ViewModel's *_AssistedFactory calls.
package androidx.hilt.lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.CONSTRUCTOR)
@Retention(RetentionPolicy.CLASS)
public @interface ViewModelInject {
}
