/*
 * Forwards each pushed buffer straight to the result queue. Close does nothing, and holds0 reports
 * false, so this processor never keeps bytes of its own.
 */
package cc.norvidex.ulib.core.impl.io.processor;

import cc.norvidex.ulib.core.io.processor.ResultBufferingProcessor;

import java.nio.ByteBuffer;

import org.jetbrains.annotations.NotNull;

/**
 * Passes pushed bytes through unchanged.
 */
public final class NopProcessor extends ResultBufferingProcessor {

	@Override
	protected synchronized void push0(@NotNull ByteBuffer src) {
		this.pushResult(src);
	}

	@Override
	protected void close0() {
	}

	@Override
	protected boolean holds0() {
		return false;
	}

}
