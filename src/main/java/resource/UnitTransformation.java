/*
 * Glide transformation that hands every resource back unchanged and adds nothing to the disk cache
 * key. One shared instance is used for every type.
 */
package resource;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

public final class UnitTransformation<T> implements Transformation<T> {
    /**
     * The instance has no state, so get can cast it to any T. transform only passes the resource
     * through and never reads T.
     */
    public static final Transformation<?> TRANSFORMATION = new UnitTransformation<>();

    /**
     * Nothing is written, so the cache key is the same as without this transformation.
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
    public Resource<T> transform(
            @NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight) {
        // The same resource object comes back, so nothing is allocated or released.
        return resource;
    }


}
