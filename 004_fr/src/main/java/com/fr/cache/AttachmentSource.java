package com.fr.cache;

import com.fr.base.FRContext;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The attachments of the server, kept under attach/ in the Env (the bytes in &lt;id&gt;, type and file name in
 * &lt;id&gt;.info); and the delegate attachments, files read elsewhere and only held in memory.
 */
public class AttachmentSource {

    private static final Map<String, Attachment> DELEGATES = new ConcurrentHashMap<String, Attachment>();

    public static void putAttachment(String id, Attachment attachment) throws IOException {
        File dir = attachDir();
        dir.mkdirs();
        Files.write(new File(dir, checkedID(id)).toPath(), attachment.getBytes());
        String info = attachment.getType() + "\n" + attachment.getFilename();
        Files.write(new File(dir, id + ".info").toPath(), info.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The attachment of that id; null when there is none.
     */
    public static Attachment getAttachment(String id) throws IOException {
        if (id == null || !id.equals(new File(id).getName())) {
            return null;
        }
        File file = new File(attachDir(), id);
        File info = new File(attachDir(), id + ".info");
        if (!file.isFile() || !info.isFile()) {
            return null;
        }
        String[] lines = new String(Files.readAllBytes(info.toPath()), StandardCharsets.UTF_8).split("\n", 2);
        return new Attachment(id, lines[0], lines.length > 1 ? lines[1] : "", Files.readAllBytes(file.toPath()));
    }

    public static void putDelegateAttachment(String id, Attachment attachment) {
        DELEGATES.put(id, attachment);
    }

    public static Attachment getDelegateAttachment(String id) {
        return DELEGATES.get(id);
    }

    private static String checkedID(String id) {
        if (id == null || !id.equals(new File(id).getName())) {
            throw new IllegalArgumentException("attachment id " + id);
        }
        return id;
    }

    private static File attachDir() {
        return new File(FRContext.getCurrentEnv().getPath(), "attach");
    }
}
