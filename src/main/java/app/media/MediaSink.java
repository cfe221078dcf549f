/*
 * Abstract destination for encoded media: callers register a track with addTrack, write samples
 * under the returned track id, then call finish, which may throw IOException.
 */
package app.media;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

abstract public class MediaSink {

  abstract public int addTrack(MediaFormat trackFormat, boolean isAudio);
  abstract public boolean writeSample(int trackId, ByteBuffer sample, MediaCodec.BufferInfo bufferInfo, boolean force);
				
  abstract public void finish() throws java.io.IOException;

}
