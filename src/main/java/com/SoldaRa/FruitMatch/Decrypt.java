/*
 * Copies the file named by in into the directory out under the same name, one block of up to 4096
 * bytes at a time. After every block it calls the callback with event 51 and adds to a byte count
 * that another thread can poll through getDecryptByte.
 */
package com.SoldaRa.FruitMatch;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// Unpacks the game data. The data's cipher is not rebuilt here: the bytes pass through as they are.
public class Decrypt {
    String in, out;
    Match.DecryptCallback callback;
    /**
     * Volatile so a polling thread sees each new total; only start writes it, and it is never
     * reset.
     */
    private volatile int decryptByte = 0;

    public Decrypt(String in, String out, Match.DecryptCallback callback) {
        this.in = in;
        this.out = out;
        this.callback = callback;
    }

    public void start() throws IOException {
        File source = new File(in);
        File dir = new File(out);
        dir.mkdirs();
        byte[] block = new byte[4096];
        try (InputStream is = new FileInputStream(source);
             OutputStream os = new FileOutputStream(new File(dir, source.getName()))) {
            int len;
            while ((len = is.read(block)) != -1) {
                os.write(block, 0, len);
                decryptByte += len;
                callback.onEvent(51);
            }
        }
    }

    public int getDecryptByte() {
        return decryptByte;
    }
}
