// Stand-in for the Parse SDK core: the upload body whose stream counts the bytes written, as StreamIndexTask names it.
package com.parse;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class CountingMultipartEntity {
    static class CountingOutputStream extends FilterOutputStream {
        long count;

        CountingOutputStream(OutputStream out) {
            super(out);
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            count++;
        }
    }
}
