package cc.norvidex.ulib.core.io;

import cc.norvidex.ulib.core.impl.Internal;

import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;
import java.nio.channels.ClosedChannelException;
import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

/**
 * A growable in-memory byte buffer, written as an {@link OutputStream} or a channel and read in order. Closing only
 * stops writing: the unread bytes can still be read.
 */
public class ByteBufferChannel extends OutputStream implements ByteChannel {

	private byte[] data;
	// The unread bytes are data[start] to data[end - 1].
	private int start;
	private int end;
	private boolean closed;

	public ByteBufferChannel() {
		this(Internal.getDefaultBufferCapacity());
	}

	public ByteBufferChannel(int initialCapacity) {
		this.data = new byte[initialCapacity];
	}

	@Override
	public synchronized int write(@NotNull ByteBuffer src) throws ClosedChannelException {
		int count = src.remaining();
		this.reserve(count);
		// reserve made room for count bytes after end, so this get stays inside data.
		src.get(this.data, this.end, count);
		this.end += count;
		return count;
	}

	@Override
	public synchronized void write(int b) throws ClosedChannelException {
		this.reserve(1);
		this.data[this.end++] = (byte) b;
	}

	/**
	 * Transfers unread bytes to {@code dst}; returns 0 when none are left while open, and -1 once closed.
	 */
	@Override
	public synchronized int read(@NotNull ByteBuffer dst) {
		// 0 means nothing yet while open; -1 only once closed and drained.
		if (!this.holds()) return this.closed ? -1 : 0;
		// Example: 100 free in dst and 250 unread moves 100.
		int count = Math.min(dst.remaining(), this.end - this.start);
		dst.put(this.data, this.start, count);
		this.start += count;
		return count;
	}

	public synchronized boolean holds() {
		return this.start < this.end;
	}

	/**
	 * Returns a copy of the unread bytes, leaving them unread.
	 */
	@NotNull
	public synchronized ByteBuffer obtain() {
		return ByteBuffer.wrap(Arrays.copyOfRange(this.data, this.start, this.end));
	}

	public synchronized void clear() {
		// Drops the unread bytes but keeps the array at its current size.
		this.start = this.end = 0;
	}

	@Override
	public synchronized boolean isOpen() {
		return !this.closed;
	}

	@Override
	public synchronized void close() {
		this.closed = true;
	}

	// Makes room for count more bytes behind the unread ones: moves them to the front, or into a larger array.
	private void reserve(int count) throws ClosedChannelException {
		// Checked before anything moves, so a write to a closed channel changes nothing.
		if (this.closed) throw new ClosedChannelException();
		if (this.end + count <= this.data.length) return;
		int held = this.end - this.start;
		// Example with length 8192: 3000 unread plus 5000 fits after compacting; 5000 unread plus
		// 6000 needs max(16384, 11000) = 16384.
		byte[] target = held + count <= this.data.length ? this.data : new byte[Math.max(2 * this.data.length, held + count)];
		System.arraycopy(this.data, this.start, target, 0, held);
		this.data = target;
		this.start = 0;
		this.end = held;
	}

}
