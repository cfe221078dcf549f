/*
 * Reads and writes bytes, big-endian ints and floats, and varints at a shared position in a fixed
 * array; the position moves on by each value's size. The static methods give the same varint form
 * on a RandomAccessFile. Reading or writing past the array's end fails on the array index.
 */
package util;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads and writes values in a byte array that the caller gives, from position onward. Ints and
 * floats are big-endian as RandomAccessFile writes them; a varint keeps seven bits a byte, low bits
 * first, with the high bit set on every byte but the last.
 */
public class DataStream {
	public final byte[] data;
	public int position;

	public DataStream(byte[] data) {
		this.data = data;
	}

	public byte readByte() {
		return data[position++];
	}

	public int readInt() {
		// Each byte is masked with 0xff so that a negative byte adds no sign bits before the
		// shift.
		return (readByte() & 0xff) << 24 | (readByte() & 0xff) << 16 | (readByte() & 0xff) << 8 | readByte() & 0xff;
	}

	public float readFloat() {
		return Float.intBitsToFloat(readInt());
	}

	public int readVarInt() {
		int v = 0;
		for (int shift = 0; ; shift += 7) {
			byte b = readByte();
			v |= (b & 0x7f) << shift;
			// A byte with the high bit clear is non-negative in Java, so it ends the varint.
			if (b >= 0) return v;
		}
	}

	public void writeByte(byte b) {
		data[position++] = b;
	}

	public void writeInt(int v) {
		writeByte((byte) (v >> 24));
		writeByte((byte) (v >> 16));
		writeByte((byte) (v >> 8));
		writeByte((byte) v);
	}

	public void writeFloat(float v) {
		writeInt(Float.floatToIntBits(v));
	}

	public void writeVarInt(int v) {
		// Example: 300 is written as 0xAC then 0x02. The unsigned shift keeps negative values
		// finite, at five bytes.
		for (; (v & ~0x7f) != 0; v >>>= 7) {
			writeByte((byte) (v | 0x80));
		}
		writeByte((byte) v);
	}

	/** Reads a varint from the file's position. */
	public static int readVarIntFrom(RandomAccessFile file) throws IOException {
		int v = 0;
		for (int shift = 0; ; shift += 7) {
			byte b = file.readByte();
			v |= (b & 0x7f) << shift;
			if (b >= 0) return v;
		}
	}

	/** Writes a varint at the file's position. */
	public static void writeVarIntTo(RandomAccessFile file, int v) throws IOException {
		for (; (v & ~0x7f) != 0; v >>>= 7) {
			file.writeByte(v | 0x80);
		}
		file.writeByte(v);
	}

	/** The number of bytes the varint of v takes. */
	public static int varIntSize(int v) {
		int size = 1;
		for (; (v & ~0x7f) != 0; v >>>= 7) {
			size++;
		}
		return size;
	}
}
