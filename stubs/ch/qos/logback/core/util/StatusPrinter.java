// Stand-in for logback's StatusPrinter (the tree's logback classes are stand-ins): formats one status as a line.
package ch.qos.logback.core.util;

import ch.qos.logback.core.status.Status;

public class StatusPrinter {
    public static void buildStr(StringBuilder sb, String indentation, Status status) {
        sb.append(indentation).append(status.getDate()).append(' ').append(status.getMessage()).append('\n');
    }
}
