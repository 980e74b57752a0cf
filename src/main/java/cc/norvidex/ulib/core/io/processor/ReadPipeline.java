/*
 * Declares a readable processor chain that is itself the ReadableByteChannel returned by
 * channel().
 */
package cc.norvidex.ulib.core.io.processor;

import java.nio.channels.ReadableByteChannel;

import org.jetbrains.annotations.NotNull;

public interface ReadPipeline extends ProcessorChain, cc.norvidex.ulib.core.io.Readable, ReadableByteChannel {

	@NotNull
	@Override
	default ReadableByteChannel channel() {
		return this;
	}

}
