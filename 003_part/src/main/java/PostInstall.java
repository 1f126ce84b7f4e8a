import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;

public class PostInstall {

    private static final String CFG_NAME = "ide.cfg";
    private static final int MAX = 256;
    private static final String DEFAULT_MAX = "256m";
    private static final String MAXHEAP_OPTION = "-J-Xmx";

    public static void main(String[] args) {
        PostInstall postInstall = new PostInstall();
        postInstall.writeCfg();
        // The exit status is 0 even when the update failed, because writeCfg only prints the
        // exception.
        System.exit(0);
    }

    private void writeCfg() {

        String cfg = File.separator + "bin" + File.separator + CFG_NAME;
        String heapInsert = DEFAULT_MAX; //always set to 256m

        cfg = System.getProperty("ideHome") + cfg;

        try {
            ArrayList cfgLines = new ArrayList();
            BufferedReader reader = new BufferedReader(new FileReader(cfg));
            boolean found = false;

            try {
            while (reader.ready()) {
                String nextLine = reader.readLine();
                int option;

                if ( (option = nextLine.indexOf(PostInstall.MAXHEAP_OPTION)) >= 0) {
                    int end;
                    for (end = option; end < nextLine.length() &&
                             !Character.isWhitespace(nextLine.charAt(end)); end++);
                    // The size in megabytes: parseInt keeps only the leading digits, then the unit
                    // after them (k, m, g, or none for bytes) is applied, so "-J-Xmx1g" gives 1024.
                    String size = nextLine.substring(option + PostInstall.MAXHEAP_OPTION.length(), end).toLowerCase();
                    int oldHeap = PostInstall.parseInt(size);
                    oldHeap = size.endsWith("g") ? oldHeap * 1024 : size.endsWith("m") ? oldHeap
                        : size.endsWith("k") ? oldHeap / 1024 : oldHeap / (1024 * 1024);

                    // Replace the size in the Xmx option when it is 128 or less,
                    // keeping whatever follows the option on the line.
                    if (end >= 0 && end < nextLine.length() && oldHeap <= 128) {
                        // Here whitespace follows the option, so "-J-Xmx96m -J-Xss2m" becomes
                        // "-J-Xmx256m -J-Xss2m".
                        nextLine = nextLine.substring(0, option) + PostInstall.MAXHEAP_OPTION + heapInsert +
                            nextLine.substring(end);
                    }
                    else if (oldHeap <= 128) {
                        // The option runs to the end of the line, so everything after its start is
                        // replaced.
                        nextLine = nextLine.substring(0, option) + PostInstall.MAXHEAP_OPTION + heapInsert;
                    }
                    else {
                        // An existing limit above 128 leaves the file untouched: nothing is
                        // written, and any lines already read are discarded.
                        return; //max value already greater than 128
                    }
                    found = true;
                }
                cfgLines.add(nextLine);
            }
            } finally {
                reader.close();
            }
                // With no heap option anywhere in the file, one is appended as a line of its own.
                if (! found) {
                    String newLine = PostInstall.MAXHEAP_OPTION + heapInsert;
                    cfgLines.add(newLine);
                }

                // Now write it all back out in order incorporating any updates
                // we have made.
                new File(cfg).delete();
                PrintWriter writer = new PrintWriter(new BufferedWriter(new FileWriter(cfg)));
                try {
                Iterator it = cfgLines.iterator();
                while (it.hasNext()) {
                    String nextLine = (String)it.next();
                    writer.println(nextLine);
                    // PrintWriter swallows I/O errors, so they are polled after each line and
                    // raised as an IOException.
                    if (writer.checkError())
                        throw new IOException("Error writing ide.cfg");
                }
                writer.flush();
                } finally {
                writer.close();
                }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Parses a leading signed decimal integer from the string, skipping
     * leading whitespace. Parsing stops at the first non-digit character
     * or before an overflow, returning the value read so far.
     *
     * @param      s   a <code>String</code> containing the <code>int</code>
     *              representation to be parsed
     * @return     the integer value read, or 0 for null, empty,
     *             whitespace-only or digitless input.
     */
    public static int parseInt(String s) {
        int radix = 10;

        if (s == null) {
            return 0;
        }

        int result = 0;
        boolean negative = false;
        int i = 0, max = s.length();
        int limit;
        int multmin;
        int digit;

        if (max > 0)
        {
            while(Character.isWhitespace(s.charAt(i))) {
                ++i;
                if (i == max) return 0;
            }

            if (s.charAt(i) == '-') {
                negative = true;
                limit = Integer.MIN_VALUE;
                i++;
            }
            else {
                limit = -Integer.MAX_VALUE;
            }
            // If result is below multmin, multiplying by 10 would pass the limit, so parsing stops
            // first.
            multmin = limit / radix;
            if (i < max) {
                digit = Character.digit(s.charAt(i++),radix);
                if (digit < 0) {
                    // A sign with no digit after it, as in "-x", gives 0.
                    return negative ? result : -result;
                }
                result = -digit;
            }
            while (i < max) {
                // Accumulating negatively avoids surprises near MAX_VALUE
                digit = Character.digit(s.charAt(i++),radix);
                if (digit < 0) {
                    return negative ? result : -result;
                }
                if (result < multmin) {
                    return negative ? result : -result;
                }
                result *= radix;
                // Subtracting digit here would go below limit, so the value read so far is
                // returned.
                if (result < limit + digit) {
                    return negative ? result : -result;
                }
                result -= digit;
            }
        } else {
            return 0;
        }

        if (negative) {
            if (i > 1) {
                return result;
            } else {  /* Only got "-" */
                return 0;
            }
        } else {
            return -result;
        }
    }
}
