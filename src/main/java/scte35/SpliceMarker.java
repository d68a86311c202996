package scte35;

import com.google.android.exoplayer2.util.NonNullApi;

/**
 * Has no members. It exists only to carry the NonNullApi annotation.
 */
@NonNullApi
public interface SpliceMarker {
  // Marker interface.
}
