/*
 * Declares a writable, flushable processor chain that is itself the WritableByteChannel returned
 * by channel().
 */
package cc.norvidex.ulib.core.io.processor;

import cc.norvidex.ulib.core.io.Writable;

import java.io.Flushable;
import java.nio.channels.WritableByteChannel;

import org.jetbrains.annotations.NotNull;

public interface WritePipeline extends ProcessorChain, Writable, WritableByteChannel, Flushable {

	@NotNull
	@Override
	default WritableByteChannel channel() {
		return this;
	}

}
