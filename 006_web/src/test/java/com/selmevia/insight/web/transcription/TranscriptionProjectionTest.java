/*
 * Checks how public transcription text is gathered from a media's annotations and how it is stored
 * and announced. The assembler test feeds mixed annotations straight in. The refresh test wires
 * the projection service to an in-memory H2 database in MySQL mode, a loader backed by a mutable
 * list, a local receiver that records refresh calls and a single-thread executor. It then waits
 * for the executor before reading the stored projection and the receiver's log.
 */
package com.selmevia.insight.web.transcription;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selmevia.insight.core.domain.Annotation;
import com.selmevia.insight.web.TranscriptionAnnotations;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.jupiter.api.Test;

import stubs.web006.FullTextRefreshReceiver;

class TranscriptionProjectionTest {

    /**
     * Sets just the annotation fields these tests vary.
     */
    private static Annotation annotation(int id, int seqno, String source, String type, int mgid, String text) {
        Annotation annotation = new Annotation();
        annotation.setId(id);
        annotation.setSeqno(seqno);
        annotation.setSource(source);
        annotation.setType(type);
        annotation.setMgid(mgid);
        annotation.setAnnotation(text);
        return annotation;
    }

    private static Annotation transcription(int id, int seqno, String text) {
        // The source has surrounding spaces and mixed case, and mgid is 0, yet these count as
        // public transcriptions, so matching must trim and ignore case.
        return annotation(id, seqno, " Book_Transcription ", "transcription", 0, text);
    }

    @Test
    void assemblerKeepsPublicTranscriptionTextInSeqnoOrder() {
        // Expected: id 1 keeps its text with tags dropped and &amp; decoded, and id 2 is only a
        // line break and adds nothing. Id 3 has seqno 2, so it comes after them though listed
        // first. The comment type, the mgid 9 record and the null element are all left out.
        List<Annotation> annotations = Arrays.asList(
                transcription(3, 2, "<p>second</p>"),
                transcription(1, 1, "<p>first &amp; <b>bold</b></p>"),
                transcription(2, 1, "<br>"),
                annotation(4, 0, "book_transcription", "comment", 0, "a comment"),
                annotation(5, 0, "book_transcription", "TRANSCRIPTION", 9, "private"),
                null);
        assertEquals("first & bold" + TranscriptionTextAssembler.SEPARATOR + "second",
                TranscriptionTextAssembler.assemble(annotations));
        // A null list gives an empty string; an empty first argument with the type in another case
        // still counts as a transcription request.
        assertEquals("", TranscriptionTextAssembler.assemble(null));
        assertEquals(true, TranscriptionAnnotations.isTranscriptionRequest("", "Transcription"));
    }

    @Test
    void refreshActivatesNewRevisionsAndNotifiesTheFullTextServer() throws Exception {
        JdbcDataSource dataSource = new JdbcDataSource();
        // DB_CLOSE_DELAY=-1 keeps the named in-memory database alive between connections, so the
        // schema made here is still there for the repository.
        dataSource.setURL("jdbc:h2:mem:projection;MODE=MySQL;DB_CLOSE_DELAY=-1");
        new TranscriptionProjectionSchemaInitializer(dataSource).initialize();
        TranscriptionProjectionRepository repository = new TranscriptionProjectionRepository(dataSource);
        final List<Annotation> current = new ArrayList<Annotation>(Collections.singletonList(transcription(1, 1, "one")));
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try (FullTextRefreshReceiver receiver = FullTextRefreshReceiver.start(0)) {
            TranscriptionProjectionService service = new TranscriptionProjectionService(
                    mediaId -> new ArrayList<Annotation>(current), repository,
                    new MediaFullTextRefreshClient(receiver.baseUrl() + "/"), executor);

            service.refreshFor("m-1");
            current.add(transcription(2, 2, "two"));
            service.refreshFor("m-1");
            // A blank media id is ignored, with no projection row and no call to the receiver,
            // which is why only two m-1 calls are expected.
            service.refreshFor(" ");
            // Shutting down and waiting lets work handed to the executor finish before the
            // assertions read results.
            executor.shutdown();
            executor.awaitTermination(10, TimeUnit.SECONDS);

            TranscriptionProjection stored = repository.load("m-1");
            // The second refresh replaced the text with both transcriptions joined by a blank line
            // and raised the revision to 2.
            assertEquals("one\n\ntwo", stored.getText());
            assertEquals(2L, stored.getRevision());
            assertEquals(Collections.singletonList("m-1"), repository.findActiveMediaIds());
            assertEquals(Arrays.asList("m-1", "m-1"), receiver.getRefreshedMediaIds());
        }
    }
}
