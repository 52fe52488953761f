package com.Obvevik;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Test media: an MP4 file that holds only its boxes' headers, with the given duration and video size. */
final class Media {
  private Media() {
  }

  static byte[] mp4(int durationMs, int width, int height) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    out.writeInt(16);
    out.writeBytes("ftypisom");
    out.writeInt(0);
    // moov's size counts its own 8-byte header, mvhd's 108 bytes and trak's 100 (its 8-byte header
    // plus tkhd's 92), 216 in all.
    out.writeInt(8 + 108 + 8 + 92);
    out.writeBytes("moov");
    out.writeInt(108);
    out.writeBytes("mvhd");
    out.writeInt(0);
    out.writeInt(0);
    out.writeInt(0);
    // A timescale of 1000 makes the duration count in milliseconds, so 3000 reads back as 3000 ms.
    out.writeInt(1000);
    out.writeInt(durationMs);
    out.write(new byte[80]);
    out.writeInt(8 + 92);
    out.writeBytes("trak");
    out.writeInt(92);
    out.writeBytes("tkhd");
    out.write(new byte[76]);
    // Width and height are 16.16 fixed point: 640 is written as 640 << 16 and read back by
    // shifting right 16.
    out.writeInt(width << 16);
    out.writeInt(height << 16);
    return bytes.toByteArray();
  }

  static File mp4File(File file, int durationMs, int width, int height) throws IOException {
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(mp4(durationMs, width, height));
    }
    return file;
  }
}
