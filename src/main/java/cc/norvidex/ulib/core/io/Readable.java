/*
 * Something whose bytes are read through the channel it returns.
 */
package cc.norvidex.ulib.core.io;

import java.nio.channels.ReadableByteChannel;

import org.jetbrains.annotations.NotNull;

public interface Readable {

	@NotNull
	ReadableByteChannel channel();

}
