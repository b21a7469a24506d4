/*
 * Parses a package header into the parallel arrays names, offsets and lens, and works out
 * dataOffset. Entry i's PNG then lies at dataOffset + offsets[i] and is lens[i] bytes long.
 */
package cat.platform.android.resource;

import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads the table of an image package: int count, then per entry UTF name, int offset, int
 * length; the PNG bytes follow from dataOffset (offsets are relative to it).
 */
public class CatImagePackReader {
	public String[] names;
	public int[] offsets;
	public int[] lens;
	public int dataOffset;

	public void unZip(String packagePath) {
		DataInputStream din = Tool.getDataInputStream(packagePath);
		try {
			int count = din.readInt();
			names = new String[count];
			offsets = new int[count];
			lens = new int[count];
			// Counts the 4 bytes of the entry count.
			dataOffset = 4;
			for (int i = 0; i < count; i++) {
				names[i] = din.readUTF();
				offsets[i] = din.readInt();
				lens[i] = din.readInt();
				// Each entry header is a 2-byte UTF length, the name bytes and two 4-byte ints. A
				// name a.png adds 2 + 5 + 8 = 15.
				dataOffset += 2 + names[i].getBytes("UTF-8").length + 8;
			}
		} catch (IOException e) {
			// A truncated or unreadable header is rethrown unchecked with the path; the stream is
			// closed either way.
			throw new RuntimeException("Bad image package " + packagePath, e);
		} finally {
			try {
				din.close();
			} catch (IOException e) {
			}
		}
	}
}
