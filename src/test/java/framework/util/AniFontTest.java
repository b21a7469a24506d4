package framework.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AniFontTest {
	// Cells 10 wide: '#' is not in the table and is skipped, 'A' is drawn as 'a', a space takes a cell.
	private final AniFont font = new AniFont("abcdefghijklmnopqrstuvwxyz".toCharArray(), 10, 12);

	@Test
	public void unknownCharsAreLoweredOrSkipped() {
		assertEquals(40f, font.stringWidth("Ab# c", 1f), 0f);
		assertEquals(15f, font.stringWidth("abc", 0.5f), 0f);
	}

	@Test
	public void wrapsByWordAndByChar() {
		// 70 pixels hold 7 cells.
		assertArrayEquals(new String[] { "ab cd", "efghij", "klmnopqrs", "t" }, font.split("ab cd efghij klmnopqrs t", 1f, 70, AniFont.SPLIT_WORD));
		assertArrayEquals(new String[] { "ab cd e", "fgh", "ij" }, font.split("ab cd efgh\nij", 1f, 70, AniFont.SPLIT_CHAR));
		// The scale widens the cells: at 2 only 3 fit in 70 pixels.
		assertArrayEquals(new String[] { "abc", "def", "g" }, font.split("abcdefg", 2f, 70, AniFont.SPLIT_CHAR));
	}
}
