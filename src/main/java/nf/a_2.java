package nf;

import logging.ErrorLogger;

/** The name under which CenterZoomLayoutManager logs: a_3 is the logger, a(message) one debug line. */
public final class a_2 {
    public static final a_2 a_3 = new a_2();

    public void a(String message) {
        ErrorLogger.Companion.d(message);
    }
}
