/*
 * Runs two command-line test programs and checks what they print. System.out is swapped for a
 * buffer before each test and restored after, so each test reads only its own program's output.
 */
package haui.xml.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs F1 and F2, the two test mains that need no office. */
class TestMainsTest {

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintStream stdout;

	@BeforeEach
	void captureOut() {
		stdout = System.out;
		System.setOut(new PrintStream(out, true));
	}

	@AfterEach
	void restoreOut() {
		System.setOut(stdout);
	}

	/** F1, on an SVG with an embedded JPEG, which batik 1.7 reads through 010's JPEG reader. */
	@Test
	void domVisitorPrintsViewportAndStrokeWidth(@TempDir Path dir) throws Exception {
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// An 8 by 8 JPEG is embedded as a base64 data URI in the image element.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpeg", jpeg);
		Path svg = dir.resolve("f1.svg");
		Files.writeString(svg, "<svg xmlns='http://www.w3.org/2000/svg' xmlns:xlink='http://www.w3.org/1999/xlink' width='200' height='100'>"
				+ "<g stroke-width='4'><rect id='idStroked' width='10' height='10' stroke='red'/></g>"
				+ "<image width='8' height='8' xlink:href='data:image/jpeg;base64,"
				+ Base64.getEncoder().encodeToString(jpeg.toByteArray()) + "'/></svg>");
		TestDOMVisitor.main(new String[] { svg.toString() });
		// The viewport comes from width 200 and height 100, and the stroke width 4 is inherited
		// from the group. Carriage returns are removed so either line ending passes.
		assertEquals("viewport: 0.0, 0.0, 200.0, 100.0\nstroke-width: 4.0\n", out.toString().replace("\r", ""));
	}

	@Test
	void officeTransformRoundTripsAllMatrices() {
		TestOfficeTransform.main(new String[0]);
		String printed = out.toString();
		// Eight blocks separated by blank lines are expected, and none may contain FAILURE!.
		assertEquals(8, printed.split("\n\\s*\n").length);
		assertFalse(printed.contains("FAILURE!"));
	}
}
