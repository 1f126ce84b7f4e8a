/*
 * Implements an XImportFilter that turns an SVG stream into office XML events. The importer reads
 * the URL and the input stream from the media descriptor, loads them with SVGBuilder, and converts
 * the SVG document with SVGToOffice using the builder's context. The resulting DOM passes through
 * a namespace search seeded with OfficeUtilities.PREFIX_BY_NAMESPACE, and then through a
 * normalization built from the map that search collected. Finally a SAXVisitor replays the DOM
 * through ContentHandlerAdapter into the supplied document handler. The search must finish before
 * the normalization is built, because the normalization takes that search's resulting map.
 */
package haui.office.uno.filter.svgimport;

import com.sun.star.beans.PropertyValue;
import com.sun.star.io.XInputStream;
import com.sun.star.lib.uno.adapter.XInputStreamToInputStreamAdapter;
import com.sun.star.uno.Any;
import com.sun.star.xml.XImportFilter;
import com.sun.star.xml.sax.XDocumentHandler;

import haui.office.dom.OfficeUtilities;
import haui.office.uno.adapter.ContentHandlerAdapter;
import haui.office.uno.document.MediaDescriptor;
import haui.office.uno.utils.AbstractService;
import haui.xml.svg.SVGBuilder;
import haui.xml.svg.transformation.SVGToOffice;
import haui.xml.visitor.NamespaceNormalization;
import haui.xml.visitor.NamespaceSearch;
import haui.xml.visitor.SAXVisitor;

import java.io.IOException;
import java.io.InputStream;

import org.w3c.dom.Document;

public class SVGImportService extends AbstractService implements XImportFilter {

    public static final String SERVICE_NAME = "haui.office.uno.filter.svgimport";

    public SVGImportService() {
        // The service advertises exactly one service name, which is the same one Component
        // registers.
        super(new String[]{SERVICE_NAME});
    }

    @Override
    public boolean importer(PropertyValue[] documentProperties,XDocumentHandler docHandler, String[] userData) throws com.sun.star.lang.IllegalArgumentException {
        MediaDescriptor mediaDescriptor = new MediaDescriptor(documentProperties);
        // A URL entry is required: MediaDescriptor.get throws NullPointerException when it is
        // missing, and that happens before the input-stream check runs.
        String uri = (String) mediaDescriptor.get(MediaDescriptor.URL);
        if (!mediaDescriptor.has(MediaDescriptor.INPUT_STREAM)) {
            throw new AssertionError("no input stream provided");
        }
        try {
            InputStream inputStream = new XInputStreamToInputStreamAdapter(
                (XInputStream) ((Any)mediaDescriptor.get(MediaDescriptor.INPUT_STREAM)).getObject()
            );
            SVGBuilder builder = new SVGBuilder();
            try {
                builder.loadDocument(uri, inputStream);
            } catch (IOException e) {
                e.printStackTrace();
                // An I/O failure while loading is reported to the caller as a false result rather
                // than an exception.
                return false;
            }
            SVGToOffice toOffice = new SVGToOffice(builder.getContext());
            toOffice.visit(builder.getSvgDocument(),null);
            Document officeDoc = toOffice.getOfficeDocument();
            NamespaceSearch search = new NamespaceSearch(OfficeUtilities.PREFIX_BY_NAMESPACE);
            search.visit(officeDoc, null);
            NamespaceNormalization normalize = new NamespaceNormalization(search.getPrefixByNamespace());
            normalize.visit(officeDoc,null);
            SAXVisitor saxVisitor = new SAXVisitor(new ContentHandlerAdapter(docHandler));
            saxVisitor.visit(officeDoc,null);
            return true;
        } catch (Throwable ex) {
            ex.printStackTrace();
            if (ex instanceof RuntimeException)
                throw (RuntimeException) ex;
            if (ex instanceof Error)
                throw (Error) ex;
            throw new AssertionError(ex);
        }
    }
}
