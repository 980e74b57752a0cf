package cc.norvidex.ulib.core.io.processor;

import cc.norvidex.ulib.core.impl.io.processor.CipherProcessor;
import cc.norvidex.ulib.core.impl.io.processor.CompressionProcessor;
import cc.norvidex.ulib.core.impl.io.processor.NopProcessor;
import cc.norvidex.ulib.core.io.ReadWrite;

import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;
import java.nio.channels.ClosedChannelException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.crypto.Cipher;

import org.jetbrains.annotations.NotNull;

/**
 * Represents an object that can be used as part of a {@link Pipeline}, mirroring byte-buffer read/write access as well
 * as channels.
 * <p>
 * IOProcessor objects do not throw {@link java.io.IOException IOExceptions}, but rather extending classes of {@link ProcessingException}, to indicate
 * that a sub-class is preferred to offer specific error handling.
 * <p>
 * Classes implementing this interface might implement some form of payload processing, such as compression or encryption, hence, an object
 * will usually not be usable directly and rather be part of a {@link Pipeline}.
 * <p>
 * Implementing classes <b>must</b> make sure to use only synchronized methods of the class, for read and write access in
 * order to ensure correct results.
 */
public interface IOProcessor extends ReadWrite {

	/**
	 * Each factory call creates a new processor instance; processors hold their own state and are
	 * not shared between calls.
	 */
	@NotNull
	static IOProcessor cipherProcessor(@NotNull Cipher cipher) {
		return new CipherProcessor(cipher);
	}

	/**
	 * Pass an Inflater for the decompressing variant.
	 */
	@NotNull
	static IOProcessor compressionProcessor(@NotNull Inflater decompressor) {
		return new CompressionProcessor(decompressor);
	}

	/**
	 * Pass a Deflater for the compressing variant. Overload resolution picks the variant from the
	 * argument's static type, so a null argument needs a cast.
	 */
	@NotNull
	static IOProcessor compressionProcessor(@NotNull Deflater compressor) {
		return new CompressionProcessor(compressor);
	}

	/**
	 * Returns a NopProcessor; use it where a processor is required but no transformation is
	 * wanted.
	 */
	@NotNull
	static IOProcessor dummyProcessor() {
		return new NopProcessor();
	}

	/**
	 * Checks whether there is data to pull using {@link #pull(ByteBuffer)}.
	 */
	boolean holdsData();

	/**
	 * Processes data of a given {@link ByteBuffer}.
	 *
	 * @param src ByteBuffer to process
	 * @return count of bytes processed
	 * @throws InputFormatException         if {@code src} does not contain processable data
	 * @throws ClosedChannelException if called on closed instance
	 */
	int push(@NotNull ByteBuffer src) throws InputFormatException, ClosedChannelException;

	/**
	 * Transfers processed data as {@link #push(ByteBuffer)} to a {@link ByteBuffer}.
	 *
	 * @param dst destination ByteBuffer to write
	 * @return count of bytes transferred
	 */
	int pull(@NotNull ByteBuffer dst);

	/**
	 * Closes this object, post-processing data and releasing resources.
	 *
	 * @throws ProcessingException if an error occurred
	 */
	void close() throws ProcessingException;

	/**
	 * Returns whether this object is closed.
	 */
	boolean isClosed();

	/**
	 * Exposes this object as a {@link ByteChannel}, translating {@link #push(ByteBuffer) push} and {@link #pull(ByteBuffer) pull} operations
	 * to specialized read and write operations.
	 */
	@NotNull
	@Override
	ByteChannel channel();

}
