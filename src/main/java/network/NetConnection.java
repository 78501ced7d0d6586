package network;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

/**
 * One HTTP exchange over a pluggable connection: open, set method and headers, write the body,
 * connect, then read the status, headers and body.
 */
public interface NetConnection {

    void open(String url) throws IOException;

    void setMethod(String method) throws ProtocolException;

    void setHeaders(Map<String, String> headers);

    void addHeader(String name, String value);

    void writeBody(byte[] body) throws IOException;

    void connect() throws IOException;

    int getStatusCode() throws IOException;

    Map<String, List<String>> getHeaderFields();

    String readBody() throws IOException;

    void disconnect();
}
