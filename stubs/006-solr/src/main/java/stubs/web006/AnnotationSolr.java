package stubs.web006;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.apache.solr.embedded.JettyConfig;
import org.apache.solr.embedded.JettySolrRunner;

/**
 * Stand-in for the annotation index server of 006_web: a real Apache Solr (from Maven Central)
 * started through its JettySolrRunner on 127.0.0.1 with one core, "annotation", whose schema
 * holds the documents the viewer writes. Its URL is http://127.0.0.1:PORT/solr/annotation.
 *
 * Usage: AnnotationSolr PORT SOLR_HOME_DIR (the directory is created and filled when empty).
 */
public final class AnnotationSolr {

    private AnnotationSolr() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("usage: AnnotationSolr PORT SOLR_HOME_DIR");
            System.exit(2);
        }
        int port = Integer.parseInt(args[0]);
        Path home = Paths.get(args[1]).toAbsolutePath();
        prepareHome(home);
        System.setProperty("host", "127.0.0.1");
        JettySolrRunner solr = new JettySolrRunner(home.toString(),
                JettyConfig.builder().setPort(port).setContext("/solr").stopAtShutdown(true).build());
        solr.start();
        System.out.println("Solr annotation core at http://127.0.0.1:" + solr.getLocalPort() + "/solr/annotation");
        Thread.currentThread().join();
    }

    /** solr.xml and the annotation core with its configuration, unless already there. */
    static void prepareHome(Path home) throws IOException {
        Path core = home.resolve("annotation");
        Files.createDirectories(core.resolve("conf"));
        if (!Files.exists(home.resolve("solr.xml"))) {
            Files.write(home.resolve("solr.xml"), "<solr/>\n".getBytes(StandardCharsets.UTF_8));
        }
        if (!Files.exists(core.resolve("core.properties"))) {
            Files.write(core.resolve("core.properties"), "name=annotation\n".getBytes(StandardCharsets.UTF_8));
        }
        for (String name : new String[] {"solrconfig.xml", "schema.xml"}) {
            try (InputStream in = AnnotationSolr.class.getResourceAsStream("/annotation-core/conf/" + name)) {
                Files.copy(in, core.resolve("conf").resolve(name), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
