package scte35;

import media.PackageMarker;

/**
 * Has no members. It exists only to carry the PackageMarker annotation.
 */
@PackageMarker
public interface SpliceMarker {
  // Marker interface.
}
