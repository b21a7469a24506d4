/*
 * Values are put in order into an in-memory DataOutputStream, and storeRec() writes them out as
 * the whole file. Reading back through getRec() or getDataInputStream() must follow the same order
 * and types as the puts.
 */
package framework.storage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A record kept in the file Gdx.files.external(dir + name). Puts are buffered; storeRec() writes
 * them as the whole record.
 */
public class DataBase {
	private FileHandle file;
	private ByteArrayOutputStream bout = new ByteArrayOutputStream();
	private DataOutputStream dout = new DataOutputStream(bout);

	public DataBase(String dir, String recordName) {
		file = Gdx.files.external(dir + recordName);
	}

	public void putInt(int v) {
		// The checked IOException is rethrown unchecked, so callers of the put methods need no try
		// blocks.
		try {
			dout.writeInt(v);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void putShort(int v) {
		try {
			// writeShort keeps only the low 16 bits of v.
			dout.writeShort(v);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void putFloat(float v) {
		try {
			dout.writeFloat(v);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void putBool(boolean v) {
		try {
			dout.writeBoolean(v);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void putUTF(String v) {
		try {
			// writeUTF writes a two-byte length and then modified UTF-8. A string longer than
			// 65535 encoded bytes throws, and that error is rethrown here.
			dout.writeUTF(v);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** Writes the buffered puts as the record and empties the buffer. */
	public void storeRec() {
		// The false flag overwrites the file rather than appending. Resetting the buffer makes the
		// next puts start a fresh record.
		file.writeBytes(bout.toByteArray(), false);
		bout.reset();
	}

	public boolean exists() {
		return file.exists();
	}

	public byte[] getRec() throws IOException {
		if (!file.exists()) {
			// A missing record is reported as an IOException rather than returning null or an
			// empty array.
			throw new IOException("No record " + file.path());
		}
		return file.readBytes();
	}

	public DataInputStream getDataInputStream() {
		// Buffered by 8192 bytes; the caller closes the stream.
		return new DataInputStream(file.read(8192));
	}

	/** Removes the record (the game's temporary records end with their level). */
	public boolean delete() {
		return file.delete();
	}
}
