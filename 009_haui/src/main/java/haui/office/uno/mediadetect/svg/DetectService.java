/*
 * Decides whether a document is SVG by reading only the start of its XML with a SAX parser. detect
 * takes the stream from the media descriptor, or opens the URL when there is none. It stops
 * parsing with a CancellationException as soon as a DOCTYPE public ID or the root element settles
 * the answer. The two maps turn a public ID or a namespace URI into the type name, and the stream
 * is seeked back to 0 afterwards so it can be read again from the start.
 */
package haui.office.uno.mediadetect.svg;

import com.sun.star.beans.PropertyValue;
import com.sun.star.document.XExtendedFilterDetection;
import com.sun.star.io.XInputStream;
import com.sun.star.io.XSeekable;
import com.sun.star.lang.XMultiComponentFactory;
import com.sun.star.lib.uno.adapter.XInputStreamToInputStreamAdapter;
import com.sun.star.registry.XRegistryKey;
import com.sun.star.ucb.XSimpleFileAccess;
import com.sun.star.uno.Any;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;

import haui.office.uno.Services;
import haui.office.uno.document.MediaDescriptor;
import haui.office.uno.utils.AbstractService;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringBufferInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

public class DetectService extends AbstractService implements XExtendedFilterDetection {

  public static final String SERVICE_NAME = "haui.office.uno.mediadetect";
  public static final String SVG_TYPE_NAME = "svg_Scalable_Vector_Graphics";

  public static final String SVG_NAMESPACE = "http://www.w3.org/2000/svg";
  public static final String SVG_PUBLIC_ID_PREFIX = "-//W3C//DTD SVG ";
  public static final String SVG_1_0_PUBLIC_ID = "-//W3C//DTD SVG 1.1//EN";
  public static final String SVG_1_1_PUBLIC_ID = "-//W3C//DTD SVG 1.0//EN";
  public static final String SVG_20010904_PUBLIC_ID = "-//W3C//DTD SVG 20010904//EN";

  /**
   * Maps a root element's namespace URI to the type name; only the SVG namespace is entered.
   */
  public static final Map<String, String> TYPE_BY_NAMESPACE = new HashMap<String, String>();
  /**
   * Maps exact DOCTYPE public IDs to the type name; the three SVG IDs above all give the same
   * type.
   */
  public static final Map<String, String> TYPE_BY_PUBLIC_ID;
  static {
    TYPE_BY_NAMESPACE.put(SVG_NAMESPACE, SVG_TYPE_NAME);

    TYPE_BY_PUBLIC_ID = new HashMap<String, String>();
    TYPE_BY_PUBLIC_ID.put(SVG_20010904_PUBLIC_ID, SVG_TYPE_NAME);
    TYPE_BY_PUBLIC_ID.put(SVG_1_0_PUBLIC_ID, SVG_TYPE_NAME);
    TYPE_BY_PUBLIC_ID.put(SVG_1_1_PUBLIC_ID, SVG_TYPE_NAME);
  }

  XComponentContext context;
  XMultiComponentFactory factory;

  private static final boolean DEBUG = false;

  public DetectService(XComponentContext context, XRegistryKey key, Object[] data) {
      super(new String[] { SERVICE_NAME });
      this.context = context;
      // With a null context the factory stays null, so a descriptor without an InputStream then
      // fails inside detect and yields an empty result.
      this.factory = context != null ? context.getServiceManager() : null;
  }

  /**
   * Returns the detected type name, or an empty string when nothing matched or any step failed;
   * only the first property array is read.
   */
  public String detect(PropertyValue[][] documentProperties) {
    MediaDescriptor mediaDescriptor = new MediaDescriptor(documentProperties[0]);

    try {
      // is it SVG file ?
      XInputStream in;
      if( mediaDescriptor.has("InputStream") ) {
        in = (XInputStream) ((Any) mediaDescriptor.get("InputStream")).getObject();
      } else {
        String uri = (String) mediaDescriptor.get("URL");
        XSimpleFileAccess accessor = Services.cast(XSimpleFileAccess.class,
            factory.createInstanceWithContext("com.sun.star.ucb.SimpleFileAccess", context));
        in = accessor.openFileRead(uri);
        mediaDescriptor.set("InputStream", in);
      }

      // A one-element array lets the anonymous handler write the result; it stays empty unless a
      // rule below matches.
      final String[] detectedType = new String[] { "" };

      try {
        SAXParserFactory parserFactory = SAXParserFactory.newInstance();
        parserFactory.setNamespaceAware(true);
        // Validation is off, but external entities may still be requested; the resolver overrides
        // below answer them with empty input, so nothing is fetched.
        parserFactory.setValidating(false);
        SAXParser parser = parserFactory.newSAXParser();
        // keep the underlying UNO stream open so it can be rewound afterwards
        InputStream inputStream = new FilterInputStream(new XInputStreamToInputStreamAdapter(in)) {
          @Override
          public void close() {
          }
        };
        parser.parse(inputStream, new DefaultHandler2() {
          @Override
          public void startElement(String uri, String localName, String qName, Attributes attributes)
          throws SAXException {
            if (uri != null) {
              if (TYPE_BY_NAMESPACE.containsKey(uri)) {
                detectedType[0] = TYPE_BY_NAMESPACE.get(uri);
              }
            }
            // The root element always ends parsing: an svg root in the SVG namespace gives the SVG
            // type, while a root such as html leaves the result empty.
            throw new CancellationException();
          }
          @Override
          public void startDTD(String name, String publicId, String systemId) throws SAXException {
            detectPublicID(publicId);
          }
          // Shared by the DOCTYPE and entity callbacks; a match ends parsing at once, while a null
          // or unknown public ID lets parsing go on to the root element.
          private void detectPublicID(String publicId) {
            if (publicId != null) {
              if (TYPE_BY_PUBLIC_ID.containsKey(publicId)) {
                detectedType[0] = TYPE_BY_PUBLIC_ID.get(publicId);
                throw new CancellationException();
              }
              // special case when doctype is declared with version=x.y
              // but actual version may be different: assume that standard doctype is used
              if (publicId.startsWith(SVG_PUBLIC_ID_PREFIX)) {
                // Example: the public ID -//W3C//DTD SVG 1.2//EN is not in the map but starts with
                // the prefix, so it still counts as SVG.
                detectedType[0] = SVG_TYPE_NAME;
                throw new CancellationException();
              }
            }
          }
          @Override
          public InputSource getExternalSubset(String name, String baseURI) throws SAXException, IOException {
            // Answers a request for an external DTD subset with empty input, so no DTD is loaded.
            return new InputSource(new StringBufferInputStream(""));
          }
          @Override
          public InputSource resolveEntity(String name, String publicId, String baseURI, String systemId) throws SAXException, IOException {
            detectPublicID(publicId);
            return new InputSource(new StringBufferInputStream(""));
          }
          @Override
          public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
              detectPublicID(publicId);
              return new InputSource(new StringBufferInputStream(""));
          }
        });
      } catch (CancellationException ex) {
      } catch (SAXException ex) {
        // For malformed XML the trace is printed and the method still returns whatever type was
        // set before the error.
        ex.printStackTrace();
      } finally {
          // reset resource
          XSeekable seek = (XSeekable) UnoRuntime.queryInterface(XSeekable.class, in);
          // A stream that cannot seek is left where parsing stopped.
          if (seek != null) {
              seek.seek(0);
          }
      }

      return detectedType[0];

    } catch (Exception ex) {
      ex.printStackTrace();

      // Errors opening the stream or building the parser, and I/O errors during parsing, all end
      // here after the rewind in the finally block.
      return "";
    }
  }

}
