/*
 * Joins read and write pipelines into one ByteChannel that serves as its own channel view.
 */
package cc.norvidex.ulib.core.io.processor;

import cc.norvidex.ulib.core.io.ReadWrite;

import java.nio.channels.ByteChannel;

import org.jetbrains.annotations.NotNull;

public interface Pipeline extends ReadPipeline, WritePipeline, ReadWrite, ByteChannel {

	/**
	 * Resolves the two inherited channel() defaults.
	 */
	@NotNull
	@Override
	default ByteChannel channel() {
		return this;
	}

}
