package cc.norvidex.ulib.core.io.processor;

import cc.norvidex.ulib.core.impl.BypassAnnotationEnforcement;

/**
 * Thrown by an {@link IOProcessor} when the {@link IOProcessor processor} is closed requiring more data to process.
 */
@BypassAnnotationEnforcement
public final class LackOfDataException extends ProcessingException {

	/**
	 * A null message or cause is allowed by every constructor.
	 */
	public LackOfDataException() {
		this(null, null);
	}

	public LackOfDataException(String message) {
		this(message, null);
	}

	public LackOfDataException(Throwable cause) {
		this(cause != null ? cause.getMessage() : null, cause);
	}

	/**
	 * The cause is attached only when non-null, leaving a null cause unset so initCause can still
	 * be called later.
	 */
	public LackOfDataException(String message, Throwable cause) {
		super(message);
		if (cause != null) this.initCause(cause);
	}

}
