package cc.norvidex.ulib.core.io.processor;

import cc.norvidex.ulib.core.impl.BypassAnnotationEnforcement;

/**
 * Thrown on {@link IOProcessor#push(java.nio.ByteBuffer)} when the provided {@link java.nio.ByteBuffer content} is in an invalid format.
 */
@BypassAnnotationEnforcement
public final class InputFormatException extends ProcessingException {

	/**
	 * A null message or cause is allowed by every constructor.
	 */
	public InputFormatException() {
		this(null, null);
	}

	public InputFormatException(String message) {
		this(message, null);
	}

	public InputFormatException(Throwable cause) {
		this(cause != null ? cause.getMessage() : null, cause);
	}

	/**
	 * The cause is attached only when non-null, so a null cause stays unset and initCause can
	 * still be called later.
	 */
	public InputFormatException(String message, Throwable cause) {
		super(message);
		if (cause != null) this.initCause(cause);
	}

}
