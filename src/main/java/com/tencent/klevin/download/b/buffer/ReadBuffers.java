package com.tencent.klevin.download.b.buffer;

/**
 * Hands out read buffers and takes them back when the caller is done with them.
 */
public final class ReadBuffers {

	private ReadBuffers() {
	}

	public static ReadBuffer obtain(int size, int chunkSize) {
		return new ReadBuffer(size, chunkSize);
	}

	public static void recycle(ReadBuffer readBuffer) {
		// A null buffer throws NullPointerException here, at the first call.
		readBuffer.resetTimings();
		readBuffer.release();
	}
}
