/*
 * Appends one formatted line per log call, attached logs included, to a file opened in append mode
 * with auto-flushing, and creates missing parent directories. If opening fails, the writer stays
 * null and every method silently does nothing. destroy closes the writer and nulls it, so later
 * calls are harmless.
 */
package belletor;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileAppender implements Appender {
    private PrintWriter mWriter;
    private final String mFilePath;
    private static final SimpleDateFormat SDF
            = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault());

    public FileAppender(String filePath) {
        mFilePath = filePath;
        try {
            File targetFile = new File(filePath);
            File parentFile = targetFile.getParentFile();
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs();
            }
            mWriter = new PrintWriter(new FileWriter(targetFile, true), true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void append(LogLevel level, String tag, String msg, boolean isAttachLong) {
        if (mWriter == null)
            return;
        String now = SDF.format(new Date());
        // Example line: "[12:03:05.120] [W] [net] msg", where the level is shown by the first
        // letter of its name.
        String str = "[" + now + "] [" + level.name().charAt(0) + "] [" + tag + "] " + msg;
        mWriter.println(str);
    }

    @Override
    public void destroy() {
        if (mWriter != null) {
            mWriter.flush();
            mWriter.close();
            mWriter = null;
        }
    }

    @Override
    public void flush() {
        if (mWriter != null)
            mWriter.flush();
    }
}
