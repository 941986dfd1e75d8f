/*
 * Event holding a URL with a response code and message; the constructor always replaces the
 * defaults of 0 and the empty string.
 */
package listen5.tech.download;

import java.net.URL;

import listen5.tech.util.EventBase;

public final class ResponseInfo extends EventBase {
    private int code = 0;
    private String message = "";
    private URL url = null;

    public ResponseInfo(URL url, int code, String message) {
        this.url = url;
        this.code = code;
        this.message = message;
    }
}
