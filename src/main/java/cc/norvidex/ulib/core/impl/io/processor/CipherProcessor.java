/*
 * Feeds pushed bytes to a Cipher that the caller has already initialised, and queues each piece of
 * output through pushResult as it appears. Close flushes the final block with doFinal. Failures at
 * close are sorted: a length that is not a whole number of blocks becomes LackOfDataException, and
 * bad padding or a failed tag check becomes InputFormatException.
 */
package cc.norvidex.ulib.core.impl.io.processor;

import cc.norvidex.ulib.core.io.processor.InputFormatException;
import cc.norvidex.ulib.core.io.processor.LackOfDataException;
import cc.norvidex.ulib.core.io.processor.ProcessingException;
import cc.norvidex.ulib.core.io.processor.ResultBufferingProcessor;

import java.nio.ByteBuffer;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

import org.jetbrains.annotations.NotNull;

/**
 * Runs pushed bytes through a {@link Cipher} that the caller initialised to encrypt or decrypt.
 */
public final class CipherProcessor extends ResultBufferingProcessor {

	private final Cipher cipher;

	public CipherProcessor(@NotNull Cipher cipher) {
		this.cipher = cipher;
	}

	@Override
	protected synchronized void push0(@NotNull ByteBuffer src) {
		// Copying out the remaining bytes moves src to its limit, so the whole of the caller's
		// buffer counts as consumed.
		byte[] input = new byte[src.remaining()];
		src.get(input);
		// Null until a whole block is in.
		byte[] output = this.cipher.update(input);
		if (output != null) this.pushResult(ByteBuffer.wrap(output));
	}

	@Override
	protected synchronized void close0() throws ProcessingException {
		try {
			this.pushResult(ByteBuffer.wrap(this.cipher.doFinal()));
		} catch (IllegalBlockSizeException e) {
			throw new LackOfDataException(e);
		} catch (BadPaddingException e) {
			throw new InputFormatException(e);
		}
	}

}
