/*
 * Converts one Word file named on the command line into a PDF that holds only its plain text. It
 * uses the binary reader for .doc files and the XML reader for .docx files. main checks both
 * arguments and stores the output path in the static pdfPath before calling a converter, because
 * the converters read that field rather than taking a parameter. Each converter extracts the whole
 * text, wraps it in one paragraph and writes it with a PDF writer. Conversion failures end the
 * process with exit codes -1 to -3, and argument errors end it with -4.
 */
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.hwpf.extractor.WordExtractor;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

/**
 * This application converts a word document(doc/docx extension) to a pdf
 * document.
 * 
 */
public class HelloWorldToPDF {

	public static String pdfPath = "/home/user/Downloads/Profiles_16-Dec-2014/";
	public static String docPath = "/home/user/Downloads/Profiles_16-Dec-2014/doc";
	public static String docxPath = "/home/user/Downloads/Profiles_16-Dec-2014/docx";

	/**
	 * @param args
	 *            Source file for conversion and output file path
	 */
	public static void main(String[] args) {
		// The checks run in order: argument count, then input extension ignoring case, then output
		// extension, which is case-sensitive, so OUT.PDF is rejected.
		if (args.length == 2) {
			if ((args[0].toLowerCase().endsWith(".doc"))
					|| (args[0].toLowerCase().endsWith(".docx"))) {
				if (args[1].endsWith(".pdf")) {
					File[] files = new File(docxPath).listFiles();
					long startmain = System.currentTimeMillis();

					File file = new File(args[0]);
					// Both converters open pdfPath for writing, so it must be set here before
					// either one is called.
					pdfPath = args[1];
					// The extension is read from the lowercased file name, so Report.DOCX goes to
					// the XML converter.
					if (file.getName().toLowerCase().endsWith(".docx")) {
						convertDocxToPdf(file);
					} else if (file.getName().toLowerCase().endsWith(".doc")) {
						convertDocToPdf(file);
					}
					long endmain = System.currentTimeMillis();

				} else {
					System.err.println("Output must be pdf file");
					System.exit(-4);
				}
			} else {
				System.err.println("Input must be a doc(x) file");
				System.exit(-4);
			}
		} else {
			System.err.println("Please specify input and output arguments!");
			System.exit(-4);
		}
	}

	@SuppressWarnings("resource")
	private static void convertDocToPdf(File file) {
		long startmain = System.currentTimeMillis();
		String inputPath = file.getAbsolutePath();
		System.out.println("Converting File:" + file.getName());
		try {
			InputStream is = new BufferedInputStream(new FileInputStream(
					inputPath));
			// WordExtractor reads the binary .doc format, and getText returns the body as one
			// string; only that text reaches the PDF.
			WordExtractor wd = new WordExtractor(is);
			String text = wd.getText();
			Document document = new Document();
			// The writer is bound to the document before open, and close finishes the output file.
			PdfWriter.getInstance(document, new FileOutputStream(pdfPath));
			document.open();
			document.add(new Paragraph(text));
			document.close();
			System.err.println("Converted Doc " + file.getName() + " in "
					+ (System.currentTimeMillis() - startmain) + "ms");
		} catch (FileNotFoundException e1) {
			// Exit code -1 marks a missing input, -2 any other read or write failure, and -3 an
			// error while building the PDF.
			System.err.println("File does not exist.");
			System.exit(-1);
		} catch (IOException ioe) {
			System.err.println("IO Exception");
			System.exit(-2);
		} catch (DocumentException e) {
			e.printStackTrace();
			System.exit(-3);
		}
	}

	@SuppressWarnings({ "resource", "deprecation" })
	private static void convertDocxToPdf(File file) {
		long startmain = System.currentTimeMillis();
		String inputPath = file.getAbsolutePath();
		System.out.println("Converting File:" + file.getName());
		try {
			InputStream is = new BufferedInputStream(new FileInputStream(
					inputPath));
			// The .docx package is parsed first, and the extractor then takes its text from that
			// parsed model.
			XWPFDocument doc = new XWPFDocument(is);
			XWPFWordExtractor wd = new XWPFWordExtractor(doc);
			String text = wd.getText();
			Document document = new Document();
			PdfWriter.getInstance(document, new FileOutputStream(pdfPath));
			document.open();
			document.add(new Paragraph(text));
			document.close();
			System.err.println("Converted Doc " + file.getName() + " in "
					+ (System.currentTimeMillis() - startmain) + "ms");
		} catch (FileNotFoundException e1) {
			// Unlike the .doc path, these messages go to standard output, though the exit codes
			// match.
			System.out.println("File does not exist.");
			System.exit(-1);
		} catch (IOException ioe) {
			System.out.println("IO Exception");
			System.exit(-2);
		} catch (DocumentException e) {
			e.printStackTrace();
			System.exit(-3);
		}
	}
}
