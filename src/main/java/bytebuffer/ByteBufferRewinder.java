/*
 * Wraps a ByteBuffer so that each rewindAndGet call moves its position back to 0 and returns that
 * same buffer object. The nested factory builds one such wrapper per buffer and declares
 * ByteBuffer as its data class, and cleanup releases nothing.
 */
package bytebuffer;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/** Rewinds a ByteBuffer to position 0 before handing it out. */
public class ByteBufferRewinder implements DataRewinder<ByteBuffer> {

  public final ByteBuffer buffer;

  public ByteBufferRewinder(ByteBuffer buffer) {
    this.buffer = buffer;
  }

  /**
   * Only the position is reset, while the limit and the contents stay as they are, so every call
   * exposes the same readable bytes again.
   */
  @NonNull
  @Override
  public ByteBuffer rewindAndGet() {
    ((Buffer) buffer).position(0);
    return buffer;
  }

  @Override
  public void cleanup() {
    // Do nothing.
  }

    /**
     * Factory for producing {@link ByteBufferRewinder}s from ByteBuffers.
     */
    public static class ByteBufferRewinderFactory implements Factory<ByteBuffer> {

        @NonNull
        @Override
        public DataRewinder<ByteBuffer> build(ByteBuffer data) {
            return new ByteBufferRewinder(data);
        }

        @NonNull
        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }
    }
}
