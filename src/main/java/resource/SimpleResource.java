package resource;

import K0.l_2;

import androidx.annotation.NonNull;

import r0.v_2;

public class SimpleResource<T> implements v_2<T> {
    public final T data;

    public SimpleResource(@NonNull T t) {
        this.data = l_2.e(t);
    }

    @Override
    @NonNull
    public Class<T> a() {
        // Runtime class of the held object, which may be a subclass of T.
        return (Class<T>) this.data.getClass();
    }

    @Override
    @NonNull
    public final T get() {
        return this.data;
    }

    @Override
    public final int getSize() {
        // Size is fixed at 1, whatever the data.
        return 1;
    }

    @Override
    public void recycle() {
    }
}
