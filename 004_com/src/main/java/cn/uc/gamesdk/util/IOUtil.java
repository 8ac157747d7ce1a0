package cn.uc.gamesdk.util;

import java.io.Closeable;
import java.io.IOException;

public class IOUtil {

    /** Closes the stream; a null one or a failure to close is ignored. */
    public static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }
}
