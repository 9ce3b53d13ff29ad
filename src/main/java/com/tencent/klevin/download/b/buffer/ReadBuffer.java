/*
 * Reads bytes from an InputStream in chunk-sized pieces into a reusable direct ByteBuffer, capped
 * per fill, and records how long reads and copies take. A caller calls read, then flip to drain
 * the filled bytes; each read clears the buffer first, so bytes not drained from the previous fill
 * are lost.
 */
package com.tencent.klevin.download.b.buffer;

import android.os.SystemClock;

import com.tencent.klevin.download.core.Tracer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ReadBuffer {
	private final int maxBytes;
	private final ByteBuffer buffer;

	private final byte[] chunk;

	private long totalTime = 0;

	private long readTime = 0;
	private long copyTime = 0;

	ReadBuffer(int size, int chunkSize) {
		this.maxBytes = size;
		this.buffer = ByteBuffer.allocateDirect(size + chunkSize);
		this.chunk = new byte[chunkSize];
	}

	private int fillBuffer(InputStream in, long markSize) throws IOException {
		long start;
		buffer.clear();

		// A negative markSize means no caller limit, so only maxBytes caps the fill; e.g. maxBytes
		// 8192, chunk 4096 and markSize 5000 request at most 4096 then 904 bytes.
		long maxBytes = (markSize < 0 ? this.maxBytes : Math.min(markSize, this.maxBytes));
		int toRead = (int) Math.min(maxBytes, chunk.length);

		int totalBytesRead = 0;
		int bytesRead = 0;
		// Asks for nothing when markSize is 0, e.g. nothing left to fetch in a range.
		while (toRead > 0) {

			start = SystemClock.elapsedRealtime();
			bytesRead = in.read(chunk, 0, toRead);
			readTime += SystemClock.elapsedRealtime() - start;

			if (bytesRead == -1) {
				break;
			} else if (bytesRead == 0) {
				// A zero-byte read repeats the same request, so the loop ends only at end of
				// stream or at the limit.
				continue;
			}
			start = SystemClock.elapsedRealtime();
			buffer.put(chunk, 0, bytesRead);
			copyTime += SystemClock.elapsedRealtime() - start;

			totalBytesRead += bytesRead;
			buffer.position(totalBytesRead);
			if (totalBytesRead >= maxBytes) {
				bytesRead = totalBytesRead;
				break;
			}
			toRead = (int) Math.min(maxBytes - totalBytesRead, chunk.length);
		}
		// Returns the bytes stored when any were read; otherwise -1 if the stream ended at once,
		// or 0 when the limit was 0.
		return totalBytesRead > 0 ? totalBytesRead : bytesRead;
	}

	public int read(InputStream in, long markSize) throws IOException {
		Tracer.beginSection("read_bytes");
		long start = SystemClock.elapsedRealtime();
		int numRead = fillBuffer(in, markSize);
		totalTime += SystemClock.elapsedRealtime() - start;
		Tracer.endSection();
		return numRead;
	}

	public final long getTotalTime() {
		return totalTime;
	}

	void resetTimings() {
		copyTime = readTime = totalTime = 0;
	}

	public void clear() {
		buffer.clear();
	}

	public ByteBuffer flip() {
		buffer.flip();
		return buffer;
	}

	void release() {
		// The buffer is not pooled, so there is nothing to hand back.
	}
}
