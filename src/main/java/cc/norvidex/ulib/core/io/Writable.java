/*
 * Something that takes bytes written through the channel it returns.
 */
package cc.norvidex.ulib.core.io;

import java.nio.channels.WritableByteChannel;

import org.jetbrains.annotations.NotNull;

public interface Writable {

	@NotNull
	WritableByteChannel channel();

}
