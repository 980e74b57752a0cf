package cc.norvidex.ulib.core.impl.io.processor;

import cc.norvidex.ulib.core.impl.Internal;
import cc.norvidex.ulib.core.io.processor.InputFormatException;
import cc.norvidex.ulib.core.io.processor.LackOfDataException;
import cc.norvidex.ulib.core.io.processor.ResultBufferingProcessor;

import java.nio.ByteBuffer;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Compresses pushed bytes with a {@link Deflater}, or decompresses them with an {@link Inflater}.
 */
public final class CompressionProcessor extends ResultBufferingProcessor {

	/**
	 * Exactly one of compressor and decompressor is non-null, fixed by the constructor used.
	 */
	@Nullable
	private final Deflater compressor;
	@Nullable
	private final Inflater decompressor;
	/**
	 * A single output array, overwritten by every deflate or inflate call.
	 */
	private final byte[] chunk = new byte[Internal.getDefaultBufferCapacity()];

	public CompressionProcessor(@NotNull Deflater compressor) {
		this.compressor = compressor;
		this.decompressor = null;
	}

	public CompressionProcessor(@NotNull Inflater decompressor) {
		this.compressor = null;
		this.decompressor = decompressor;
	}

	@Override
	protected synchronized void push0(@NotNull ByteBuffer src) throws InputFormatException {
		if (this.compressor != null) {
			// Copied, so the deflater keeps no hold on the caller's buffer until it finishes.
			byte[] input = new byte[src.remaining()];
			src.get(input);
			this.compressor.setInput(input);
			while (!this.compressor.needsInput()) this.pushChunk(this.compressor.deflate(this.chunk));
			return;
		}
		// The inflater advances src only by what it takes, so bytes after the stream's end stay there.
		this.decompressor.setInput(src);
		try {
			// A call that gives nothing means the inflater needs input or a dictionary, or has finished.
			for (int count; (count = this.decompressor.inflate(this.chunk)) > 0; ) this.pushChunk(count);
		} catch (DataFormatException e) {
			throw new InputFormatException(e);
		}
		// Checked after the loop, because inflate returns 0 rather than throwing when a dictionary
		// is needed.
		if (this.decompressor.needsDictionary()) throw new InputFormatException("Preset dictionary required");
	}

	@Override
	protected synchronized void close0() throws LackOfDataException {
		if (this.compressor != null) {
			// finish() marks the end of input, so deflate then writes the rest and the trailer.
			this.compressor.finish();
			while (!this.compressor.finished()) this.pushChunk(this.compressor.deflate(this.chunk));
			// end() frees the deflater; it cannot be used again after this.
			this.compressor.end();
			return;
		}
		// Thrown before end(), so the processor stays open for the rest of the stream.
		if (!this.decompressor.finished()) throw new LackOfDataException("Compressed stream is incomplete");
		this.decompressor.end();
	}

	/**
	 * Wraps only the first length bytes of the shared chunk.
	 */
	private void pushChunk(int length) {
		this.pushResult(ByteBuffer.wrap(this.chunk, 0, length));
	}

}
