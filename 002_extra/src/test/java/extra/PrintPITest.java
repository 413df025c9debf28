/*
 * Captures what PrintPI.main prints and checks it is exactly three lines: a name, a title, then
 * String.valueOf(Math.PI).
 */
package extra;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class PrintPITest {
	@Test
	public void printsNameTitleAndPi() {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf));
		try {
			PrintPI.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// Split drops a trailing empty piece, so a final newline still yields three lines.
		String[] lines = buf.toString().split(System.lineSeparator());
		assertEquals(3, lines.length);
		assertEquals("Alex Doe", lines[0]);
		assertEquals("Chief Cook and Bottlewasher", lines[1]);
		assertEquals(String.valueOf(Math.PI), lines[2]);
	}
}
