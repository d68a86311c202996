package resource;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import q0.m_2;

import r0.v_2;

public final class UnitTransformation<T> implements m_2<T> {
    /**
     * Holds no state, so get() hands this one instance to every T through an unchecked cast.
     */
    public static final m_2<?> TRANSFORMATION = new UnitTransformation<>();

    /**
     * Adds nothing to the digest, leaving cache keys as if untransformed.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }

    @NonNull
    public static <T> UnitTransformation<T> get() {
        return (UnitTransformation<T>) TRANSFORMATION;
    }

    @Override
    @NonNull
    public v_2<T> transform(
            @NonNull Context context, @NonNull v_2<T> resource, int outWidth, int outHeight) {
        // Returns the input unchanged; the requested size is ignored.
        return resource;
    }


}
