/*
 * Static helpers that copy bytes or chars between streams in chunks of 2048, with flags choosing
 * which ends to close afterwards. They also offer a flush-then-close that swallows failures and a
 * read of a whole stream into a String.
 */
package com.rentaro.internal.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

public final class Streams {
	
	private Streams() {
		
	}

	public static void copy(String s, OutputStream outputStream, boolean close) throws IOException {
		// The string is encoded as UTF-8 and its in-memory input is always closed; only closing
		// the output is left to the caller.
		final byte[] bytes = s.getBytes("UTF-8");
		final InputStream is = new ByteArrayInputStream(bytes);
		copy(is, outputStream, true, close);
	}
	
	public static void copy(InputStream inputStream, OutputStream outputStream, boolean closeInput, boolean closeOutput) throws IOException {
		try {
			byte buffer[] = new byte[2048];
			while (true) {
				int count = inputStream.read(buffer);
				if (count == -1) {
					break;
				}
				outputStream.write(buffer, 0, count);
			}
		} finally {
			// Closing runs in finally, so the chosen streams are closed even when a read or write
			// throws.
			if (closeInput) {
				inputStream.close();
			}
			if (closeOutput) {
				outputStream.close();
			}
		}
	}

	public static void copy(Reader in, Writer out, boolean closeIn, boolean closeOut) throws IOException {
		try {
			char buffer[] = new char[2048];
			while (true) {
				int count = in.read(buffer);
				if (count == -1) {
					break;
				}
				out.write(buffer, 0, count);
			}
		} finally {
			if (closeIn) {
				in.close();
			}
			if (closeOut) {
				out.close();
			}
		}
	}

	public static void closeIgnoringErrors(OutputStream stream) {
		if (stream != null) {
			try {
				try {
					// Flush runs first and close still runs if flush fails; any exception from
					// either is discarded.
					stream.flush();
				} finally {
					stream.close();
				}
			} catch (Exception e) {
				// Don't care
			}
		}
	}
	
	public static String readAsString(InputStream input){
		ByteArrayOutputStream value = new ByteArrayOutputStream();
		try {
			copy(input, value, true, true);
		} catch (IOException ignored) {}
		// Decodes with the platform default charset, unlike the UTF-8 encoding in copy(String,
		// ...); after a read failure the result holds the bytes read before it.
		return new String(value.toByteArray());
	}
}
