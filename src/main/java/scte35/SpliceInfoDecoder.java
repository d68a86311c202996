/*
 * Decodes one SCTE-35 splice_info_section into a Metadata that holds at most one splice command. A
 * BitReader over the bytes reads the header fields, while a ByteReader over the same bytes is
 * moved past the header to the command body. A timestamp corrector is kept across calls and
 * passed, along with pts_adjustment, to the command parsers that need times. Reserved and unknown
 * command types yield a Metadata with no entries.
 */
package scte35;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.scte35.PrivateCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceInsertCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceNullCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceScheduleCommand;
import com.google.android.exoplayer2.metadata.scte35.TimeSignalCommand;

import media.BitReader;
import media.ByteReader;
import media.TimestampCorrector;

import java.nio.ByteBuffer;

import metadata.BufferMetadataDecoder;
import metadata.MetadataBuffer;

public final class SpliceInfoDecoder extends BufferMetadataDecoder {

  /** {@link Metadata.Entry} type value for a splice_null() command. */
  public static final int TYPE_SPLICE_NULL = 0x00;
  /** {@link Metadata.Entry} type value for a splice_schedule() command. */
  public static final int TYPE_SPLICE_SCHEDULE = 0x04;
  /** {@link Metadata.Entry} type value for a splice_insert() command. */
  public static final int TYPE_SPLICE_INSERT = 0x05;
  /** {@link Metadata.Entry} type value for a time_signal() command. */
  public static final int TYPE_TIME_SIGNAL = 0x06;
  /** {@link Metadata.Entry} type value for a private_command() command. */
  public static final int TYPE_PRIVATE_COMMAND = 0xFF;

  /**
   * Both readers are reset onto the same array for every decode call, so no position carries over
   * between sections.
   */
  public final ByteReader sectionData;
  public final BitReader sectionHeader;

  public TimestampCorrector timestampAdjuster;

  public SpliceInfoDecoder() {
    sectionData = new ByteReader();
    sectionHeader = new BitReader();
  }

  @SuppressWarnings("ByteBufferBackingArray")
  @Override
  public Metadata decode(MetadataBuffer inputBuffer, ByteBuffer buffer) {
    // Rebuild the adjuster when the buffer's subsample offset no longer matches it.
    if (timestampAdjuster == null
        || inputBuffer.subsampleOffsetUs != timestampAdjuster.getOffsetUs()) {
      // The corrector is rebuilt when it is absent or the buffer's subsample offset has changed.
      // Otherwise the existing one is reused, so consecutive sections share it.
      timestampAdjuster = new TimestampCorrector(inputBuffer.timeUs);
      timestampAdjuster.adjust(inputBuffer.timeUs - inputBuffer.subsampleOffsetUs);
    }

    // Reading starts at index 0 of the backing array and stops at limit, regardless of the
    // buffer's position.
    byte[] data = buffer.array();
    int size = buffer.limit();
    sectionData.reset(data, size);
    sectionHeader.reset(data, size);
    // table_id(8), section_syntax_indicator(1), private_indicator(1), reserved(2),
    // section_length(12), protocol_version(8), encrypted_packet(1), encryption_algorithm(6).
    sectionHeader.skipBits(39);
    // pts_adjustment is 33 bits wide: the top bit is shifted above 32 low bits, which are masked
    // so no sign bits spread. For example, a top bit of 1 with low bits of 0 gives 0x100000000.
    long ptsAdjustment = sectionHeader.readBits(1);
    ptsAdjustment = (ptsAdjustment << 32) | (sectionHeader.readBits(32) & 0xFFFFFFFFL);
    // cw_index(8), tier(12), splice_command_length(12), splice_command_type(8).
    sectionHeader.skipBits(20);
    int spliceCommandLength = sectionHeader.readBits(12);
    int spliceCommandType = sectionHeader.readBits(8);
    // The header spans 39 + 33 + 20 + 12 + 8 = 112 bits, which is 14 bytes, so the byte reader now
    // points at the command body.
    sectionData.skipBytes(14);

    SpliceCommand command;
    switch (spliceCommandType) {
      case TYPE_SPLICE_NULL:
        command = new SpliceNullCommand();
        break;
      case TYPE_SPLICE_INSERT:
        command = SpliceInsertCommand.c(sectionData, ptsAdjustment, timestampAdjuster);
        break;
      case TYPE_SPLICE_SCHEDULE:
        command = SpliceScheduleCommand.c(sectionData);
        break;
      case TYPE_TIME_SIGNAL:
        command = TimeSignalCommand.c(sectionData, ptsAdjustment, timestampAdjuster);
        break;
      case TYPE_PRIVATE_COMMAND:
        // Only the private command parser receives the command length.
        command =
            PrivateCommand.c(sectionData, spliceCommandLength, ptsAdjustment);
        break;
      case 0x01: // Reserved.
      case 0x02: // Reserved.
      case 0x03: // Reserved.
      default:
        command = null;
        break;
    }

    // A null command produces an empty Metadata rather than null.
    return command == null ? new Metadata() : new Metadata(command);
  }
}
