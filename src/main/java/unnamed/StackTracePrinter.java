/*
 * Declares one way to write a throwable's stack trace to a given writer.
 */
package unnamed;

import java.io.PrintWriter;

public abstract class StackTracePrinter {

    public abstract void printStackTrace(Throwable t, PrintWriter writer);

}
