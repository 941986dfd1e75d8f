/*
 * Event reporting how much of a download has arrived out of a total, as public mutable counts.
 */
package listen5.tech.download;

import listen5.tech.util.EventBase;

public final class DownloadProgress extends EventBase {
    public int downloaded;
    public int total;

    public DownloadProgress(int downloaded, int total) {
        this.downloaded = downloaded;
        this.total = total;
    }
}
