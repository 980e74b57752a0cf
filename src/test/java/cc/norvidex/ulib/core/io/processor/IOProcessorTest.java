/*
 * Tests the byte processors end to end: the stream, pass-through, compression and cipher
 * processors get input pushed in pieces, are closed, and have their output pulled and checked
 * against the JDK's own gzip, Inflater or Cipher. Other tests pin the lifecycle: pull gives 0
 * while the processor is open and empty, -1 after close, and a push after close fails. They also
 * check the channel view and which exception each kind of bad input raises, at push or at close.
 */
package cc.norvidex.ulib.core.io.processor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;
import java.nio.channels.ClosedChannelException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import org.junit.jupiter.api.Test;

class IOProcessorTest {

	private static final byte[] TEXT = "The quick brown fox jumps over the lazy dog. ".repeat(40).getBytes(StandardCharsets.UTF_8);

	// Pushes the bytes in three pieces, closes, and pulls everything.
	private static byte[] run(IOProcessor processor, byte[] input) throws Exception {
		// Splitting the input makes a processor work across several push calls; the last piece
		// takes the remainder, so the 1800-byte TEXT goes in as 600, 600 and 600 bytes.
		int third = input.length / 3;
		processor.push(ByteBuffer.wrap(input, 0, third));
		processor.push(ByteBuffer.wrap(input, third, third));
		processor.push(ByteBuffer.wrap(input, 2 * third, input.length - 2 * third));
		processor.close();
		return pullAll(processor);
	}

	private static byte[] pullAll(IOProcessor processor) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// A 100-byte chunk forces many pulls, so the test also checks that output spread over
		// several pulls is joined in order.
		ByteBuffer chunk = ByteBuffer.allocate(100);
		while (processor.pull(chunk.clear()) > 0) output.write(chunk.array(), 0, chunk.position());
		return output.toByteArray();
	}

	private static byte[] deflate(byte[] input) throws Exception {
		return run(IOProcessor.compressionProcessor(new Deflater()), input);
	}

	@Test
	void streamProcessorGzips() throws Exception {
		byte[] gzipped = run(new StreamProcessor(GZIPOutputStream::new), TEXT);
		// The output must be a valid gzip stream that the JDK's GZIPInputStream reads back to
		// TEXT.
		assertArrayEquals(TEXT, new GZIPInputStream(new ByteArrayInputStream(gzipped)).readAllBytes());
	}

	@Test
	void passThroughKeepsBytesInOrder() throws Exception {
		IOProcessor processor = IOProcessor.dummyProcessor();
		byte[] input = new byte[20000];
		for (int i = 0; i < input.length; i++) input[i] = (byte) i;
		// Past the default capacity: the first pull frees room at the front, the last push outgrows it.
		processor.push(ByteBuffer.wrap(input, 0, 6000));
		assertEquals(3000, processor.pull(ByteBuffer.allocate(3000)));
		processor.push(ByteBuffer.wrap(input, 6000, 4000));
		processor.push(ByteBuffer.wrap(input, 10000, 10000));
		// 3000 bytes were already pulled, so exactly bytes 3000 to 19999 must remain, in order.
		assertArrayEquals(Arrays.copyOfRange(input, 3000, 20000), pullAll(processor));
		assertFalse(processor.holdsData());
	}

	@Test
	void lifecycle() throws Exception {
		IOProcessor processor = IOProcessor.dummyProcessor();
		ByteBuffer dst = ByteBuffer.allocate(10);
		// Open and empty: pull gives 0, not -1.
		assertEquals(0, processor.pull(dst));
		processor.close();
		// A second close must be harmless.
		processor.close();
		assertTrue(processor.isClosed());
		assertEquals(-1, processor.pull(dst));
		assertThrows(ClosedChannelException.class, () -> processor.push(ByteBuffer.wrap(TEXT)));

		ByteChannel channel = IOProcessor.dummyProcessor().channel();
		assertEquals(3, channel.write(ByteBuffer.wrap(new byte[]{1, 2, 3})));
		channel.close();
		assertFalse(channel.isOpen());
		// Closing the channel only stops writing; the 3 bytes written before it still read back,
		// and then -1 follows.
		assertEquals(3, channel.read(dst.clear()));
		assertEquals(-1, channel.read(dst));

		ByteChannel broken = IOProcessor.compressionProcessor(new Inflater()).channel();
		// Plain text is not a deflate stream; through the channel the failure arrives as an
		// IOException whose cause is the processor's InputFormatException.
		IOException e = assertThrows(IOException.class, () -> broken.write(ByteBuffer.wrap(TEXT)));
		assertInstanceOf(InputFormatException.class, e.getCause());
	}

	@Test
	void compressionRoundTrip() throws Exception {
		byte[] compressed = deflate(TEXT);
		Inflater jdk = new Inflater();
		jdk.setInput(compressed);
		byte[] inflated = new byte[TEXT.length];
		// The JDK Inflater must rebuild exactly TEXT.length bytes and reach the end, so the
		// processor's output is a complete standard deflate stream.
		assertEquals(TEXT.length, jdk.inflate(inflated));
		assertTrue(jdk.finished());
		assertArrayEquals(TEXT, inflated);
		// The processor's own inflater must reverse it as well, with the input split in three.
		assertArrayEquals(TEXT, run(IOProcessor.compressionProcessor(new Inflater()), compressed));
	}

	@Test
	void decompressionErrors() throws Exception {
		IOProcessor garbage = IOProcessor.compressionProcessor(new Inflater());
		InputFormatException e = assertThrows(InputFormatException.class, () -> garbage.push(ByteBuffer.wrap(TEXT)));
		assertInstanceOf(DataFormatException.class, e.getCause());
		Deflater withDictionary = new Deflater();
		withDictionary.setDictionary(TEXT);
		byte[] needsDictionary = run(IOProcessor.compressionProcessor(withDictionary), TEXT);
		// Compressed with a preset dictionary, the stream stops a fresh inflater until a
		// dictionary is set; the processor reports this at push as InputFormatException.
		assertThrows(InputFormatException.class, () -> IOProcessor.compressionProcessor(new Inflater()).push(ByteBuffer.wrap(needsDictionary)));

		byte[] compressed = deflate(TEXT);
		IOProcessor processor = IOProcessor.compressionProcessor(new Inflater());
		processor.push(ByteBuffer.wrap(compressed, 0, compressed.length / 2));
		// Half a stream pushes without error, but close fails and leaves the processor open.
		assertThrows(LackOfDataException.class, processor::close);
		assertFalse(processor.isClosed());
		// The rest can still be pushed; bytes after the stream's end stay in the buffer.
		ByteBuffer rest = ByteBuffer.allocate(compressed.length + 5).put(compressed, compressed.length / 2, compressed.length - compressed.length / 2).put(new byte[5]).flip();
		processor.push(rest);
		// The 5 trailing zero bytes lie past the stream's end, so the inflater leaves them unread
		// in rest.
		assertEquals(5, rest.remaining());
		processor.close();
		assertArrayEquals(TEXT, pullAll(processor));
	}

	@Test
	void cipherRoundTripAndErrors() throws Exception {
		SecretKey key = KeyGenerator.getInstance("AES").generateKey();
		Cipher encryptor = Cipher.getInstance("AES/CBC/PKCS5Padding");
		encryptor.init(Cipher.ENCRYPT_MODE, key);
		byte[] encrypted = run(IOProcessor.cipherProcessor(encryptor), TEXT);
		Cipher decryptor = Cipher.getInstance("AES/CBC/PKCS5Padding");
		decryptor.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(encryptor.getIV()));
		assertArrayEquals(TEXT, run(IOProcessor.cipherProcessor(decryptor), encrypted));

		// doFinal returns the decryptor to its initialised state, so it can be reused here.
		IOProcessor truncated = IOProcessor.cipherProcessor(decryptor);
		// With PKCS5 padding the 1800-byte text encrypts to 1808 bytes; dropping 3 leaves 1805,
		// which is not a multiple of the 16-byte AES block, so close fails with
		// LackOfDataException.
		truncated.push(ByteBuffer.wrap(encrypted, 0, encrypted.length - 3));
		assertThrows(LackOfDataException.class, truncated::close);

		Cipher sealer = Cipher.getInstance("AES/GCM/NoPadding");
		sealer.init(Cipher.ENCRYPT_MODE, key);
		byte[] sealed = run(IOProcessor.cipherProcessor(sealer), TEXT);
		// GCM checks its authentication tag only at doFinal, so a single flipped bit gets through
		// push and is caught at close as InputFormatException.
		sealed[0] ^= 1;
		Cipher opener = Cipher.getInstance("AES/GCM/NoPadding");
		// The sealer's parameters carry the IV and tag length that the opener needs.
		opener.init(Cipher.DECRYPT_MODE, key, sealer.getParameters());
		IOProcessor tampered = IOProcessor.cipherProcessor(opener);
		tampered.push(ByteBuffer.wrap(sealed));
		assertThrows(InputFormatException.class, tampered::close);
	}

}
