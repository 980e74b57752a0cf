package cc.norvidex.ulib.core.io.processor;

import cc.norvidex.ulib.core.impl.BypassAnnotationEnforcement;

/**
 * General exception thrown by {@link IOProcessor IOProcessors} on errors of any kind, that cause incompatibility with
 * the expectations of the {@link IOProcessor}.
 */
@BypassAnnotationEnforcement
public sealed class ProcessingException extends Exception permits LackOfDataException, InputFormatException {

	/**
	 * Only LackOfDataException and InputFormatException may extend this sealed class, so handlers
	 * can cover every subtype.
	 */
	public ProcessingException() {
		this(null, null);
	}

	public ProcessingException(String message) {
		this(message, null);
	}

	public ProcessingException(Throwable cause) {
		this(cause != null ? cause.getMessage() : null, cause);
	}

	/**
	 * The cause is attached only when non-null, leaving it unset otherwise.
	 */
	public ProcessingException(String message, Throwable cause) {
		super(message);
		if (cause != null) this.initCause(cause);
	}

}
