/*
 * Integration test that installs the built extension into a temporary profile, launches a headless
 * office on that profile and runs its filter detection and SVG import through the office's remote
 * component context. installAndStart fills the shared static office process and context, create
 * needs that context, and stop shuts both down after all tests. The tests write their inputs as
 * files in the temporary directory and hand the office file URLs.
 */
package haui.office.uno;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.star.beans.PropertyValue;
import com.sun.star.beans.XPropertySet;
import com.sun.star.bridge.UnoUrlResolver;
import com.sun.star.bridge.XUnoUrlResolver;
import com.sun.star.comp.helper.Bootstrap;
import com.sun.star.connection.NoConnectException;
import com.sun.star.document.XExtendedFilterDetection;
import com.sun.star.drawing.XDrawPages;
import com.sun.star.drawing.XDrawPagesSupplier;
import com.sun.star.drawing.XShape;
import com.sun.star.drawing.XShapes;
import com.sun.star.frame.XComponentLoader;
import com.sun.star.frame.XDesktop;
import com.sun.star.io.XInputStream;
import com.sun.star.io.XSeekable;
import com.sun.star.lang.XComponent;
import com.sun.star.lang.XServiceInfo;
import com.sun.star.ucb.XSimpleFileAccess;
import com.sun.star.uno.Any;
import com.sun.star.uno.Type;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;
import com.sun.star.util.XCloseable;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Installs target/haui-svgimport.oxt into a temporary office profile with unopkg, starts one
 * headless office on that profile and drives it over a socket on 127.0.0.1.
 */
class ExtensionTest {

    /**
     * A 200 by 100 drawing with a blue rectangle followed by a green circle; the import test
     * expects exactly these two shapes, in this order, with these fills.
     */
    static final String SVG = "<svg xmlns='http://www.w3.org/2000/svg' width='200' height='100'>"
        + "<rect x='10' y='10' width='80' height='50' fill='#0000ff'/>"
        + "<circle cx='150' cy='50' r='30' fill='green'/></svg>";

    /**
     * JUnit sets this static directory before installAndStart runs; it holds both the office
     * profile and every file the tests write.
     */
    @TempDir
    static Path dir;
    static Process office;
    /**
     * Stays null until the connection loop succeeds, which is what stop checks before terminating
     * the desktop.
     */
    static XComponentContext context;

    /**
     * Creates the named service inside the remote office, so it works only after installAndStart
     * has connected.
     */
    static Object create(String service) throws Exception {
        return context.getServiceManager().createInstanceWithContext(service, context);
    }

    /**
     * Writes the content under that name in the temporary directory and returns its file URI,
     * which the office opens by URL.
     */
    static String url(String name, String content) throws Exception {
        return Files.writeString(dir.resolve(name), content).toUri().toString();
    }

    @BeforeAll
    static void installAndStart() throws Exception {
        // The same profile URL goes to unopkg and soffice, so the office starts on the user
        // installation that holds the installed extension.
        String profile = dir.resolve("profile").toUri().toString();
        // as root unopkg installs only with --shared; the shared cache goes into the profile too
        List<String> env = List.of("-env:UserInstallation=" + profile,
            "-env:UNO_SHARED_PACKAGES_CACHE=" + profile + "/shared");
        List<String> add = new ArrayList<>(List.of("unopkg", "add", "--shared"));
        add.addAll(env);
        // Resolved against the working directory, so the test needs target/haui-svgimport.oxt
        // built beforehand.
        add.add(Path.of("target/haui-svgimport.oxt").toAbsolutePath().toString());
        Process unopkg = new ProcessBuilder(add).inheritIO().start();
        // waitFor returns false after two minutes without exit; exitValue is read only once the
        // process is known to be finished, since it throws while it still runs.
        assertTrue(unopkg.waitFor(2, TimeUnit.MINUTES));
        assertEquals(0, unopkg.exitValue());

        int port;
        // Port 0 lets the system pick a free port; the socket is closed again before soffice
        // starts so the office can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // One connection string serves both --accept and the resolver URL, which appends the name
        // of the object to fetch.
        String accept = "socket,host=127.0.0.1,port=" + port + ";urp;";
        List<String> soffice = new ArrayList<>(List.of("soffice", "--headless", "--norestore",
            "--accept=" + accept));
        soffice.addAll(env);
        office = new ProcessBuilder(soffice).inheritIO().start();
        XUnoUrlResolver resolver = UnoUrlResolver.create(Bootstrap.createInitialComponentContext(null));
        // The sleep in the update part runs after every attempt, including the successful one, and
        // the loop ends once context is set.
        for (long end = System.currentTimeMillis() + 60_000; context == null; Thread.sleep(500)) {
            try {
                context = UnoRuntime.queryInterface(XComponentContext.class,
                    resolver.resolve("uno:" + accept + "StarOffice.ComponentContext"));
            } catch (NoConnectException e) {
                // Connection refusals are retried until 60 seconds have passed or the office
                // process has exited, then the last one is rethrown.
                if (System.currentTimeMillis() > end || !office.isAlive())
                    throw e;
            }
        }
    }

    @AfterAll
    static void stop() throws Exception {
        if (context != null) {
            try {
                // Terminating the desktop shuts the office down, which tears down the UNO bridge
                // during or right after the call.
                UnoRuntime.queryInterface(XDesktop.class, create("com.sun.star.frame.Desktop")).terminate();
            } catch (RuntimeException e) {
                // the bridge goes down with the office
            }
        }
        // Gives the office 30 seconds to exit, then kills it and waits without limit so no office
        // process outlives the test run.
        if (office != null && !office.waitFor(30, TimeUnit.SECONDS)) {
            office.destroy();
            office.waitFor();
        }
    }

    @Test
    void detectsSvgByNamespaceOrPublicIdAndRewinds() throws Exception {
        XExtendedFilterDetection detect = UnoRuntime.queryInterface(XExtendedFilterDetection.class,
            create("haui.office.uno.mediadetect"));
        String svgType = "svg_Scalable_Vector_Graphics";
        // Detection returns the SVG type both from the SVG namespace on the root and, for b.xml,
        // from the DOCTYPE public id alone, while other XHTML content and plain text give an empty
        // string.
        assertEquals(svgType, detect.detect(new PropertyValue[][] {
            { new PropertyValue("URL", -1, url("a.svg", SVG), null) } }));
        assertEquals(svgType, detect.detect(new PropertyValue[][] { { new PropertyValue("URL", -1,
            url("b.xml", "<!DOCTYPE svg PUBLIC '-//W3C//DTD SVG 1.1//EN' 'svg11.dtd'><svg/>"), null) } }));
        assertEquals("", detect.detect(new PropertyValue[][] { { new PropertyValue("URL", -1,
            url("c.xml", "<html xmlns='http://www.w3.org/1999/xhtml'/>"), null) } }));
        assertEquals("", detect.detect(new PropertyValue[][] { { new PropertyValue("URL", -1,
            url("d.txt", "plain text"), null) } }));

        // the office reads the stream it handed in again after detection
        XInputStream in = UnoRuntime.queryInterface(XSimpleFileAccess.class,
            create("com.sun.star.ucb.SimpleFileAccess")).openFileRead(url("e.svg", SVG));
        // The Any names the XInputStream type explicitly so the stream is passed to the office as
        // that interface.
        assertEquals(svgType, detect.detect(new PropertyValue[][] { { new PropertyValue("InputStream", -1,
            new Any(new Type(XInputStream.class), in), null) } }));
        // Position 0 after detection shows the detector returned the stream to its start, so the
        // office can read it from the beginning.
        assertEquals(0, UnoRuntime.queryInterface(XSeekable.class, in).getPosition());
    }

    @Test
    void importsSvgAsDrawing() throws Exception {
        XComponentLoader loader = UnoRuntime.queryInterface(XComponentLoader.class,
            create("com.sun.star.frame.Desktop"));
        // The FilterName forces the extension's import filter instead of detection, and Hidden
        // keeps the new frame invisible.
        XComponent doc = loader.loadComponentFromURL(url("f.svg", SVG), "_blank", 0, new PropertyValue[] {
            new PropertyValue("FilterName", -1, "haui_SVG_Import", null),
            new PropertyValue("Hidden", -1, true, null) });
        try {
            assertTrue(UnoRuntime.queryInterface(XServiceInfo.class, doc)
                .supportsService("com.sun.star.drawing.DrawingDocument"));
            XDrawPages pages = UnoRuntime.queryInterface(XDrawPagesSupplier.class, doc).getDrawPages();
            assertEquals(1, pages.getCount());
            XShapes page = UnoRuntime.queryInterface(XShapes.class, pages.getByIndex(0));
            // The first shape on the page is a group; the imported rectangle and circle are its
            // children, in the order of the SVG.
            XShapes svg = UnoRuntime.queryInterface(XShapes.class, page.getByIndex(0));
            assertEquals(2, svg.getCount());
            XShape rect = UnoRuntime.queryInterface(XShape.class, svg.getByIndex(0));
            assertEquals("com.sun.star.drawing.RectangleShape", rect.getShapeType());
            // 80 px at 0.2646 mm each, in 1/100 mm
            assertEquals(2117, rect.getSize().Width, 2);
            // FillColor is an RGB integer, so '#0000ff' is expected as 0x0000ff and 'green' below
            // as 0x008000.
            assertEquals(0x0000ff, UnoRuntime.queryInterface(XPropertySet.class, rect).getPropertyValue("FillColor"));
            XShape circle = UnoRuntime.queryInterface(XShape.class, svg.getByIndex(1));
            assertEquals("com.sun.star.drawing.EllipseShape", circle.getShapeType());
            assertEquals(0x008000, UnoRuntime.queryInterface(XPropertySet.class, circle).getPropertyValue("FillColor"));
        } finally {
            // Runs in finally so the hidden document is closed even when an assertion fails.
            UnoRuntime.queryInterface(XCloseable.class, doc).close(true);
        }
    }
}
