/*
 * Command-line converter that turns each SVG file named in the arguments into a flat OpenDocument
 * drawing. Each file is loaded by SVGBuilder, visited by SVGToOffice, has its namespace prefixes
 * normalized, and is then written out by DumpVisitor.
 */
package haui.xml.svg.transformation;

import haui.office.dom.OfficeUtilities;
import haui.xml.svg.SVGBuilder;
import haui.xml.visitor.DumpVisitor;
import haui.xml.visitor.NamespaceNormalization;
import haui.xml.visitor.NamespaceSearch;

import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import org.w3c.dom.Document;

/*
 * Client application to convert SVG files to flat OpenDocument drawings.
 */
public class Main {

    /** File extension of the converted output files */
    private static final String OUTPUT_EXTENSION = ".fodg";
    /** File extension of input svg files */
    private static final String INPUT_EXTENSION = ".svg";

    /** If set, output is written to pipe instead of a file next to the input file */
    private static boolean toPipe = false;

    public static void main(String[] args) throws Exception {

        // Options are read in order, so "-p" only affects files listed after it; files named
        // before it are still written to disk.
        for (int n = 0; n < args.length; n++) {
            String arg = args[n];
            if ("-p".equals(arg)) {
                toPipe = true;
            } else if (arg.startsWith("-")) {
                System.err.println("error: unknown option: " + arg);
                // Files converted before the unknown option keep their output, and later arguments
                // are never processed.
                System.exit(1);
            } else {
                System.err.println("converting " + arg + "...");
                convertFile(arg);
            }
        }
    }

    /**
     * Exceptions propagate out of main, so a failing file stops the processing of all remaining
     * arguments.
     */
    private static void convertFile(String inputFileName) throws IOException, FileNotFoundException {
        SVGBuilder builder = new SVGBuilder();
        builder.loadDocument(inputFileName);

        SVGToOffice toOffice = new SVGToOffice(builder.getContext());
        toOffice.visit(builder.getSvgDocument(), null);
        Document officeDoc = toOffice.getOfficeDocument();

        // Normalize namespace prefixes
        final NamespaceSearch search = new NamespaceSearch(OfficeUtilities.PREFIX_BY_NAMESPACE);
        // The search starts from OfficeUtilities.PREFIX_BY_NAMESPACE, and the prefix map it ends
        // with is what the normalization pass applies.
        search.visit(officeDoc, null);
        new NamespaceNormalization(search.getPrefixByNamespace()).visit(officeDoc, null);

        if (toPipe) {
            outputDocumentToPipe(officeDoc);
        } else {
            outputDocumentToFile(inputFileName, officeDoc);
        }
    }

    private static void outputDocumentToFile(String inputFileName, Document officeDoc) throws IOException {
        final String baseName;

        // "drawing.svg" becomes "drawing.fodg", while "drawing.xml" becomes "drawing.xml.fodg";
        // the match is case-sensitive, so "a.SVG" gives "a.SVG.fodg".
        if (inputFileName.endsWith(INPUT_EXTENSION)) {
            baseName = inputFileName.substring(0, inputFileName.length() - INPUT_EXTENSION.length());
        } else {
            baseName = inputFileName;
        }

        String outputFileName = baseName + OUTPUT_EXTENSION;
        // An existing output file of the same name is overwritten.
        final FileWriter writer = new FileWriter(outputFileName, StandardCharsets.UTF_8);
        try {
            final DumpVisitor dumper = new DumpVisitor(writer);
            dumper.visit(officeDoc, null);
        } finally {
            // The writer is closed even if dumping throws.
            writer.close();
        }
    }

    private static void outputDocumentToPipe(Document officeDoc) throws IOException {
        final Writer writer = new OutputStreamWriter(System.out, StandardCharsets.UTF_8);
        final DumpVisitor dumper = new DumpVisitor(writer);
        // Flushing instead of closing pushes out buffered bytes while leaving System.out open for
        // later files in the same run.
        dumper.visit(officeDoc, null);
        // finalize stream
        writer.flush();
    }
}
