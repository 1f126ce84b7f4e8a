import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileCopy
{
    /**
     * Copies srcFile to destFile, replacing destFile if it is there. The folder of destFile
     * must exist.
     */
    public static void fileCopy(File srcFile, File destFile)
    throws IOException
    {
        Files.copy(srcFile.toPath(), destFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
