/*
 * Downloads a URL to a file over HTTP GET, optionally resuming from a byte offset with a Range
 * header, and posts the response, each chunk's progress, completion and failures as events on its
 * EventBus fields. A downloadToFile call keeps the connection's input stream, and any file stream
 * it opens itself, in is and os so that cancel can close them from another caller and make the
 * blocked read fail.
 */
package listen5.tech.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;

import listen5.tech.util.EventBase;
import listen5.tech.util.EventBus;
import listen5.tech.util.Logger;

public final class HttpDownloader {
    private EventBus connectEvent = new EventBus(this);
    private EventBus responseEvent = new EventBus(this);
    private EventBus reconnectEvent = new EventBus(this);
    private EventBus progressEvent = new EventBus(this);
    private EventBus retryEvent = new EventBus(this);
    private EventBus completeEvent = new EventBus(this);
    private EventBus errorEvent = new EventBus(this);
    /**
     * Set by cancel and cleared by the next notifyError, so the failure caused by cancelling
     * raises no error event while later failures still do.
     */
    boolean cancelled = false;
    InputStream is;
    OutputStream os;

    private void notifyError(EventBase event) {
        if (!this.cancelled && event != null) {
            this.errorEvent.post(event);
        }
        this.cancelled = false;
    }

    public final void cancel() {
        // Set before the streams are closed so that the exception the closed stream raises inside
        // downloadToFile is already marked as cancelled when it reaches notifyError.
        this.cancelled = true;
        if (this.os != null) {
            try {
                this.os.close();
                this.os = null;
            } catch (Exception e) {
            }
        }
        if (this.is != null) {
            try {
                this.is.close();
                this.is = null;
            } catch (Exception e2) {
            }
        }
    }

    public final EventBus getProgressEvent() {
        return this.progressEvent;
    }

    public final boolean downloadToFile(String url, String filePath, int startIndex, FileOutputStream stream) {
        Logger.log("DownloadToFile url: " + url + " filePath: " + filePath + " startIndex: " + startIndex);
        HttpURLConnection connection = null;
        int written = 0;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");
            if (startIndex != 0) {
                // Resume a partial download from the given offset
                String range = "bytes=" + startIndex + "-";
                connection.setRequestProperty("Range", range);
                Logger.log("\u65ad\u70b9\u7eed\u4f20\uff1a" + range);
            }
            // getContentLength covers only this response, so the start offset is added: a Range
            // from 1000 with 500 bytes left gives 1500. When the length is unknown it is -1, and
            // total becomes startIndex - 1.
            int total = startIndex + connection.getContentLength();
            InputStream inputStream = connection.getInputStream();
            this.is = inputStream;
            ResponseInfo responseInfo = new ResponseInfo(connection.getURL(), connection.getResponseCode(),
                    connection.getResponseMessage());
            this.responseEvent.post(responseInfo);
            if (stream == null) {
                File file = new File(filePath);
                // When an existing file is resumed, its length becomes the offset used in progress
                // reports.
                if (file.exists() && startIndex != 0) {
                    startIndex = (int) file.length();
                }
                File parentFile = file.getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                // Appends when resuming; otherwise any existing file is truncated.
                stream = new FileOutputStream(filePath, startIndex != 0);
                this.os = stream;
            }
            byte[] buffer = new byte[1460];
            written = 0;
            while (true) {
                int read = inputStream.read(buffer);
                // read returns -1 at end of stream, and the loop also stops on 0; completion is
                // posted only here.
                if (read <= 0) {
                    inputStream.close();
                    stream.close();
                    this.completeEvent.post(new DownloadComplete(connection.getURL()));
                    break;
                }
                written += read;
                stream.write(buffer, 0, read);
                // Progress is the offset plus this call's bytes, measured against total.
                this.progressEvent.post(new DownloadProgress(startIndex + written, total));
            }
            return true;
        } catch (SocketException e) {
            Logger.logError("HttpRequester.Download", e);
            // A reset connection is retried from the bytes already written
            if ("Connection reset by peer".equals(e.getMessage())) {
                // The same stream is passed on, so the retry appends to it instead of reopening
                // the file; an offset of 1000 with 300 bytes written asks for bytes=1300-.
                return downloadToFile(url, filePath, startIndex + written, stream);
            }
            notifyError(new DownloadError(url, e));
            return false;
        } catch (MalformedURLException e) {
            Logger.logError("", e);
            notifyError(new DownloadError(url, e));
            return false;
        } catch (IOException e) {
            Logger.logError("", e);
            notifyError(new DownloadError(url, e));
            return false;
        } catch (Exception e) {
            Logger.logError("", e);
            notifyError(new DownloadError(url, e));
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // disconnect releases the input stream; the file stream opened here is closed here
            if (this.os != null) {
                try {
                    this.os.close();
                } catch (IOException e) {
                }
            }
            // Both fields are cleared after every call so that a later cancel cannot close the
            // streams of a finished download.
            this.is = null;
            this.os = null;
        }
    }
}
