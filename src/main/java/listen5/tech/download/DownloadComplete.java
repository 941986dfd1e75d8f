/*
 * Event carrying the URL of a finished download; the constructor sets only the URL, leaving data
 * and label null.
 */
package listen5.tech.download;

import java.net.URL;

import listen5.tech.util.EventBase;

public final class DownloadComplete extends EventBase {
    private byte[] data = null;
    private String label = null;
    private URL url = null;

    public DownloadComplete(URL url) {
        this.url = url;
        this.data = null;
    }
}
