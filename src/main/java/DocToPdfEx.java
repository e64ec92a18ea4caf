/*
 * Converts each entry of a fixed folder from the Word XML format to PDF with the XWPF PDF
 * converter, writing each result into that same folder and timing every file and the whole run.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.poi.xwpf.converter.pdf.PdfConverter;
import org.apache.poi.xwpf.converter.pdf.PdfOptions;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

public class DocToPdfEx {
	public static void main(String[] args) {
		long startmain = System.currentTimeMillis();
		File inputWord = new File(
				"/home/user/Downloads/profiles_for_testing");
		for (File file : inputWord.listFiles()) {
			System.out.println("Directory: " + file.getAbsolutePath());
			// createPDF catches every error itself, so one bad file is reported and the loop moves
			// on to the next.
			DocToPdfEx.createPDF(file);
		}
		System.err.println("Converted Total Files in Folders in "
				+ (System.currentTimeMillis() - startmain) + "ms");
	}

	@SuppressWarnings("deprecation")
	private static void createPDF(File f) {
		
		try {
			
			long start = System.currentTimeMillis();

			InputStream is = new FileInputStream(f);
			XWPFDocument document;
			try {
				document = new XWPFDocument(is);
			} finally {
				// The input is closed whether or not parsing succeeds; the parsed document stays
				// in memory for the conversion.
				is.close();
			}

			PdfOptions options = PdfOptions.create();
			// A File's string form is its path, so an input named cv.docx gives
			// .../profiles_for_testing/cv.docx.pdf.
			String pdf = new File(
					"/home/user/Downloads/profiles_for_testing/"
							+ f.getName()) + ".pdf";
			OutputStream out = new FileOutputStream(pdf);
			try {
				PdfConverter.getInstance().convert(document, out, options);
			} catch (Throwable e) {
				// A failed conversion leaves no empty or partial PDF behind.
				out.close();
				new File(pdf).delete();
				throw e;
			}
			out.close();
			System.err.println("Generated  " + f.getName() + " "
					+ (System.currentTimeMillis() - start) + "ms");
		} catch (Throwable e) {
			// Printing instead of rethrowing keeps the calling loop running.
			e.printStackTrace();
		}
	}
}
