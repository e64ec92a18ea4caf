/*
 * Runs the HelloWorldToPDF and DocToPdfEx programs in a child JVM on the test's own classpath. It
 * captures their merged output and exit status, then checks any PDFs they write by extracting
 * page-one text. run stores the status in the shared exit field, so each check of exit must follow
 * its run call.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

/**
 * Runs each program as its user does, in a child java process, and reads
 * the PDFs it writes back with iText.
 */
public class ConvertersTest {

	/**
	 * Each string must appear on page one of every PDF made from the sample CV fixtures.
	 */
	static final String[] LINES = { "Jane Doe", "Software Engineer",
			"Skills: Java, Maven" };

	/**
	 * Exit status of the latest run call, overwritten on every call.
	 */
	int exit;

	String run(String mainClass, String... args) throws Exception {
		List<String> cmd = new ArrayList<String>(Arrays.asList(
				System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), mainClass));
		cmd.addAll(Arrays.asList(args));
		// Output goes to a temp file rather than a pipe, so the child cannot stall on a full pipe
		// buffer while waitFor blocks.
		File log = File.createTempFile("run", ".log");
		log.deleteOnExit();
		exit = new ProcessBuilder(cmd).redirectErrorStream(true)
				.redirectOutput(log).start().waitFor();
		return new String(Files.readAllBytes(log.toPath()), "UTF-8");
	}

	static void assertHoldsLines(File pdf) throws Exception {
		PdfReader reader = new PdfReader(pdf.getPath());
		// Only page one is read, so the fixture text must fit on the first page.
		String text = new PdfTextExtractor(reader).getTextFromPage(1);
		reader.close();
		for (String line : LINES) {
			assertTrue(pdf + " lacks " + line, text.contains(line));
		}
	}

	@Test
	public void helloWorldToPdfWritesTextOfDocxAndDoc() throws Exception {
		for (String name : new String[] { "cv.docx", "cv.doc" }) {
			File pdf = File.createTempFile(name, ".pdf");
			pdf.deleteOnExit();
			run("HelloWorldToPDF", "src/test/resources/" + name, pdf.getPath());
			assertEquals(name, 0, exit);
			assertHoldsLines(pdf);
		}
	}

	@Test
	public void helloWorldToPdfRejectsWrongArguments() throws Exception {
		String[][] cases = {
				{ "Please specify input and output arguments!", "cv.docx" },
				{ "Input must be a doc(x) file", "cv.txt", "cv.pdf" },
				{ "Output must be pdf file", "cv.docx", "cv.txt" } };
		for (String[] c : cases) {
			// Index 0 holds the expected message and the rest are arguments; for example, the
			// first case passes only "cv.docx".
			String out = run("HelloWorldToPDF",
					Arrays.copyOfRange(c, 1, c.length));
			assertEquals(c[0], 252, exit);
			assertTrue(out, out.contains(c[0]));
		}
		// Well-formed arguments naming an absent input take a separate path, with status 255.
		String out = run("HelloWorldToPDF", "missing.docx", "cv.pdf");
		assertEquals(255, exit);
		assertTrue(out, out.contains("File does not exist."));
	}

	@Test
	public void docToPdfExConvertsFolderAndSkipsBadFile() throws Exception {
		File dir = new File("/home/user/Downloads/profiles_for_testing");
		dir.mkdirs();
		File docx = new File(dir, "converters-test.docx");
		File bad = new File(dir, "converters-test.txt");
		// Output is expected at the full input name plus ".pdf", for example
		// converters-test.docx.pdf.
		File pdf = new File(dir, docx.getName() + ".pdf");
		File badPdf = new File(dir, bad.getName() + ".pdf");
		try {
			Files.copy(new File("src/test/resources/cv.docx").toPath(),
					docx.toPath());
			Files.write(bad.toPath(), "not a Word document".getBytes("UTF-8"));
			String out = run("DocToPdfEx");
			assertEquals(out, 0, exit);
			assertTrue(out, out.contains("Generated  " + docx.getName()));
			// The bad path followed by the exception class shows the file is reported while the
			// run still exits 0.
			assertTrue(out, out.contains(bad.getPath() + "\n"
					+ "org.apache.poi.POIXMLException"));
			assertTrue(out, out.contains("Converted Total Files"));
			assertFalse(badPdf.exists());
			assertHoldsLines(pdf);
		} finally {
			// Cleanup runs even when an assertion fails, because these files sit outside the temp
			// directory.
			for (File f : new File[] { docx, bad, pdf, badPdf }) {
				f.delete();
			}
		}
	}
}
