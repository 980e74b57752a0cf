/*
 * Round-trips a text through four processors in turn: compress with a Deflater, encrypt with AES
 * in CBC mode, decrypt, then decompress, printing the byte count after each stage. Each stage is a
 * fresh processor driven by run, which pushes all of its input, closes it and drains the output,
 * so each stage's result is complete before the next stage starts.
 */
import cc.norvidex.ulib.core.io.processor.IOProcessor;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * Compresses and encrypts a text, then decrypts and decompresses it back. Run from the project's root after the
 * build: java -cp target/classes example/Example.java [text...]
 */
public class Example {

	public static void main(String[] args) throws Exception {
		String text = args.length > 0 ? String.join(" ", args) : "Bytes go in, bytes come out, changed on the way.";
		SecretKey key = KeyGenerator.getInstance("AES").generateKey();
		Cipher encryptor = Cipher.getInstance("AES/CBC/PKCS5Padding");
		encryptor.init(Cipher.ENCRYPT_MODE, key);
		Cipher decryptor = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// The decryptor needs the same key and the IV that the encryptor picked during its own
		// init.
		decryptor.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(encryptor.getIV()));

		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		System.out.println("text: " + bytes.length + " bytes");
		bytes = run("compressed", IOProcessor.compressionProcessor(new Deflater()), bytes);
		bytes = run("encrypted", IOProcessor.cipherProcessor(encryptor), bytes);
		bytes = run("decrypted", IOProcessor.cipherProcessor(decryptor), bytes);
		bytes = run("decompressed", IOProcessor.compressionProcessor(new Inflater()), bytes);
		System.out.println("back: " + new String(bytes, StandardCharsets.UTF_8));
	}

	// Pushes the input, closes the processor, then pulls all it gives.
	private static byte[] run(String stage, IOProcessor processor, byte[] input) throws Exception {
		processor.push(ByteBuffer.wrap(input));
		// Closing before pulling flushes what the processor still holds, such as the cipher's
		// final padded block or the deflater's tail.
		processor.close();
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		ByteBuffer chunk = ByteBuffer.allocate(4096);
		while (processor.pull(chunk.clear()) > 0) output.write(chunk.array(), 0, chunk.position());
		System.out.println(stage + ": " + output.size() + " bytes");
		return output.toByteArray();
	}

}
