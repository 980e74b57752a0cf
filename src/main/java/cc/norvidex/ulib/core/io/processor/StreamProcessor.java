package cc.norvidex.ulib.core.io.processor;

import cc.norvidex.ulib.core.function.ParamFunc;
import cc.norvidex.ulib.core.io.ByteBufferChannel;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import org.jetbrains.annotations.NotNull;

/**
 * {@link ResultBufferingProcessor} class implementation using {@link OutputStream} and {@link FilterOutputStream}
 * compatible implementations.
 */
public final class StreamProcessor extends ResultBufferingProcessor {

	private final OutputStream sink;
	private final ByteBufferChannel buffer = new ByteBufferChannel();

	/**
	 * Instantiates a {@link FilterOutputStream} instance using the internal temporary buffer as base. This internal
	 * buffer will be reset and its contents pushed as {@link #pushResult(ByteBuffer) result}.
	 */
	public <X extends Exception> StreamProcessor(@NotNull ParamFunc<@NotNull OutputStream, ? extends @NotNull FilterOutputStream, X> streamFactory) throws X {
		// The factory's stream writes into the internal buffer, which pushResult() drains.
		this.sink = streamFactory.execute(buffer);
	}

	@Override
	protected synchronized void push0(@NotNull ByteBuffer src) throws InputFormatException {
		while (src.hasRemaining()) {
			try {
				// Written one byte at a time; on IOException the bytes already taken from src stay
				// consumed.
				this.sink.write(src.get());
			} catch (IOException e) {
				throw new InputFormatException(e);
			}
		}
		this.pushResult();
	}

	@Override
	protected synchronized void close0() throws ProcessingException {
		try {
			// Closing may write final bytes into the buffer, so results are pushed afterwards.
			this.sink.close();
		} catch (IOException e) {
			throw new ProcessingException(e);
		}
		// Still inside close0, before the processor is blocked, so pushResult is allowed.
		this.pushResult();
		this.buffer.close();
	}

	private synchronized void pushResult() {
		try {
			this.sink.flush();
		} catch (IOException ignore) {
		}
		this.pushResult(buffer.obtain());
		// Cleared after pushing so the same bytes are not pushed again.
		buffer.clear();
	}

}
