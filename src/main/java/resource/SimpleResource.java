/*
 * Wraps one non-null object as a Glide Resource that always reports size 1 and does nothing on
 * recycle.
 */
package resource;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

import androidx.annotation.NonNull;


public class SimpleResource<T> implements Resource<T> {
    public final T data;

    public SimpleResource(@NonNull T t) {
        // checkNotNull throws on null, so get never returns null.
        this.data = Preconditions.checkNotNull(t);
    }

    @Override
    @NonNull
    public Class<T> getResourceClass() {
        // Gives the runtime class of the stored object, which may be a subclass of T.
        return (Class<T>) this.data.getClass();
    }

    @Override
    @NonNull
    public final T get() {
        return this.data;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public void recycle() {
    }
}
