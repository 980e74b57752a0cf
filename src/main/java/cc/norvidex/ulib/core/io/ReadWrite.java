/*
 * Combines both interfaces, narrowing channel() to one ByteChannel that both reads and writes.
 */
package cc.norvidex.ulib.core.io;

import java.nio.channels.ByteChannel;

import org.jetbrains.annotations.NotNull;

public interface ReadWrite extends Readable, Writable {

	@NotNull
	@Override
	ByteChannel channel();

}
