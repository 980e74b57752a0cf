package cc.norvidex.ulib.core.impl;

public final class Internal {

	private Internal() {
	}

	/**
	 * The byte capacity that buffers start with when none is given.
	 */
	public static int getDefaultBufferCapacity() {
		// Both ByteBufferChannel's default and CompressionProcessor's chunk array take this size.
		return 8192;
	}

}
