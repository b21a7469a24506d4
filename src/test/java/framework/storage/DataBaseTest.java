package framework.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.Gl;

public class DataBaseTest {
	@BeforeClass
	public static void up() {
		Gl.start();
	}

	@AfterClass
	public static void down() {
		Gl.stop();
	}

	@Test
	public void recordWrittenReadBackReplacedAndRemoved() throws Exception {
		DataBase db = new DataBase("brivavan/", "test_rec");
		db.delete();
		assertFalse(db.exists());
		db.putShort(3);
		db.putInt(-7);
		db.putFloat(1.5f);
		db.putBool(true);
		db.putUTF("Cat");
		db.storeRec();

		DataBase again = new DataBase("brivavan/", "test_rec");
		assertTrue(again.exists());
		DataInputStream din = new DataInputStream(new ByteArrayInputStream(again.getRec()));
		assertEquals(3, din.readShort());
		assertEquals(-7, din.readInt());
		assertEquals(1.5f, din.readFloat(), 0f);
		assertTrue(din.readBoolean());
		assertEquals("Cat", din.readUTF());

		// A second store replaces the record instead of adding to it.
		again.putInt(42);
		again.storeRec();
		assertEquals(4, db.getRec().length);
		assertEquals(42, db.getDataInputStream().readInt());

		assertTrue(db.delete());
		assertFalse(again.exists());
	}
}
