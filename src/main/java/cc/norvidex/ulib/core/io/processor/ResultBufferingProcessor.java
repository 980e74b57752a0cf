package cc.norvidex.ulib.core.io.processor;

import cc.norvidex.ulib.core.impl.Internal;
import cc.norvidex.ulib.core.io.Bouncer;
import cc.norvidex.ulib.core.io.ByteBufferChannel;
import cc.norvidex.ulib.core.util.LazyValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;
import java.nio.channels.ClosedChannelException;

import org.jetbrains.annotations.NotNull;

/**
 * An extendable class of {@link IOProcessor IOProcessors}, preventing common mistakes by providing required
 * functionality to meet the standard {@link IOProcessor} behavior, by buffering results.
 * <p>
 * This class provides different helper methods to perform certain actions, e.g.:
 * <ul>
 *     <li>{@link #pushResult(ByteBuffer)} for pushing processed data.</li>
 * </ul>
 * <p>
 * Override behavior is provided through the following, <b>mandatory</b> methods:
 * <ul>
 *     <li>{@link #push0(ByteBuffer)}</li>
 *     <li>{@link #close0()}</li>
 * </ul>
 * as well as the following, <b>optional</b> methods:
 * <ul>
 *     <li>{@link #holds0()}</li>
 * </ul>
 * <br>
 * Unprocessable input data when pushed using {@link #push(ByteBuffer)}, indicated by throwing an {@link InputFormatException}, will stop consuming
 * data.
 * <p>
 * Before use, subclasses are required to ensure {@link #push0(ByteBuffer)} can be called.
 */
public abstract class ResultBufferingProcessor implements IOProcessor {

	/**
	 * Open while canPass() is true; close() blocks it for good, after which pass() throws
	 * ClosedChannelException.
	 */
	private final Bouncer.ChBouncer bouncer = Bouncer.ch();
	private final LazyValue<ByteChannel> channelValue;
	private final ByteBufferChannel result;

	/**
	 * Creates a new entity
	 *
	 * @param initialResultBufferCapacity the initial result buffer byte capacity
	 */
	protected ResultBufferingProcessor(int initialResultBufferCapacity) {
		this.result = new ByteBufferChannel(initialResultBufferCapacity);
		// Created once on first use. ByteChannel methods may only throw IOException, so processing
		// exceptions are wrapped in one.
		this.channelValue = LazyValue.immutable(() -> new ByteChannel() {

			@Override
			public int read(ByteBuffer dst) throws IOException {
				return ResultBufferingProcessor.this.pull(dst);
			}

			@Override
			public int write(ByteBuffer src) throws IOException {
				try {
					return ResultBufferingProcessor.this.push(src);
				} catch (InputFormatException e) {
					throw new IOException(e);
				}
			}

			@Override
			public boolean isOpen() {
				return !ResultBufferingProcessor.this.isClosed();
			}

			@Override
			public void close() throws IOException {
				try {
					ResultBufferingProcessor.this.close();
				} catch (ProcessingException e) {
					throw new IOException(e);
				}
			}

		});
	}

	protected ResultBufferingProcessor() {
		this(Internal.getDefaultBufferCapacity());
	}

	@NotNull
	@Override
	public final synchronized ByteChannel channel() {
		return channelValue.get();
	}

	@Override
	public final synchronized boolean holdsData() {
		// While open, holds0() also counts (true unless overridden); once closed, only buffered
		// results remain to pull.
		if (this.bouncer.canPass()) return result.holds() || this.holds0();
		else return result.holds();
	}

	@Override
	public final synchronized int push(@NotNull ByteBuffer src) throws InputFormatException, ClosedChannelException {
		// Throws ClosedChannelException before touching src if closed.
		this.bouncer.pass();
		int pos = src.position();
		this.push0(src);
		// Bytes consumed is the position change, e.g. position 3 to 10 returns 7. If push0 throws,
		// the bytes it already consumed are not reported.
		return src.position() - pos;
	}

	@Override
	public final synchronized int pull(@NotNull ByteBuffer dst) {
		// Returns 0 while open with nothing buffered, and -1 only once closed and drained, as
		// end-of-stream.
		return result.holds() ? result.read(dst) : this.bouncer.canPass() ? 0 : -1;
	}

	@Override
	public final synchronized void close() throws ProcessingException {
		// Repeated calls do nothing. If close0 throws, the processor stays open.
		if (!this.bouncer.canPass()) return;
		// Runs before block() so the subclass can still call pushResult, which fails once closed.
		this.close0();
		this.bouncer.block();
		this.result.close();
	}

	@Override
	public final synchronized boolean isClosed() {
		return !this.bouncer.canPass();
	}

	/**
	 * Throws IllegalStateException once the processor is closed.
	 */
	protected final synchronized void pushResult(ByteBuffer src) {
		try {
			this.bouncer.pass();
			this.result.write(src);
		} catch (ClosedChannelException e) {
			throw new IllegalStateException("Illegal write: object is closed");
		}
	}

	protected abstract void push0(@NotNull ByteBuffer src) throws InputFormatException;

	protected abstract void close0() throws ProcessingException;

	protected boolean holds0() {
		return true;
	}

}
