/*
 * Defines an IOException for result-buffer errors; each constructor funnels into the two-argument
 * one, which sets the message and attaches the cause only when it is non-null.
 */
package cc.norvidex.ulib.core.io.processor;

import cc.norvidex.ulib.core.impl.BypassAnnotationEnforcement;

import java.io.IOException;

/**
 * Indicates an error with a {@link ResultBufferingProcessor}'s result buffer.
 */
@BypassAnnotationEnforcement
public final class BufferException extends IOException {

	public BufferException() {
		this(null, null);
	}

	public BufferException(String message) {
		this(message, null);
	}

	public BufferException(Throwable cause) {
		// A null cause yields a null message rather than failing.
		this(cause != null ? cause.getMessage() : null, cause);
	}

	public BufferException(String message, Throwable cause) {
		super(message);
		if (cause != null) this.initCause(cause);
	}

}
