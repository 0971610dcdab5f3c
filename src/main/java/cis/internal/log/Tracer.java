/*
 * Turns a throwable's stack trace into a string by printing it into an in-memory writer, for
 * callers that need the trace as text.
 */
package cis.internal.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Tracer {
    
    public Tracer() {
        super();
    }

    /**
     * Returns the printed trace, or the fixed text "No StackTrace" if printing throws; a null
     * argument also ends there, since its NullPointerException is caught.
     */
    public static String getStackTrace(Throwable ex) {
        String strStackTrace = "";
        StringWriter objStringWriter = null;
        PrintWriter objPrintWriter = null;
        try {
            // CallStack String을 생산한다.
            objStringWriter = new StringWriter();
            objPrintWriter = new PrintWriter(objStringWriter);
            ex.printStackTrace(objPrintWriter);
            strStackTrace = objStringWriter.toString();
        } catch (Exception e) {
            strStackTrace = "No StackTrace";
        } finally {
            // Both writers are closed with close errors swallowed, so cleanup never replaces the
            // returned string.
            if (objPrintWriter != null) {
                try {
                    objPrintWriter.close();
                } catch (Throwable t) {
                } finally {
                    objPrintWriter = null;
                }
            }
            if (objStringWriter != null) {
                try {
                    objStringWriter.close();
                } catch (Throwable t) {
                } finally {
                    objStringWriter = null;
                }
            }
        }
        return strStackTrace;
    }
}
