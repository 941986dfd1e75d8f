/*
 * Event pairing a URL string with the exception raised for it, both set once at construction.
 */
package listen5.tech.download;

import listen5.tech.util.EventBase;

public final class DownloadError extends EventBase {
    private Exception exception = null;
    private String url = null;

    public DownloadError(String url, Exception exception) {
        this.url = url;
        this.exception = exception;
    }
}
