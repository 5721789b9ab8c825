/*
 * Replaces System.in with a stream that hands out the given lines one at a time, each ending in a
 * newline, and collects System.out in a buffer that text() returns. close() puts back the streams
 * that were current at construction, so the class is used in try-with-resources.
 */
package com.obderel.install;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/**
 * Test helper: gives System.in one typed line per read, as a terminal does (the wizards open a new
 * reader for each prompt), and collects System.out.
 */
final class Console implements AutoCloseable {
    /**
     * Field initializers run before the constructor body, so these hold the real streams before
     * they are swapped.
     */
    private final InputStream in = System.in;
    private final PrintStream out = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    Console(String... lines) {
        Deque<String> typed = new ArrayDeque<>(Arrays.asList(lines));
        System.setIn(new InputStream() {
            private byte[] line = new byte[0];
            private int pos;

            @Override
            public int read() {
                byte[] one = new byte[1];
                return read(one, 0, 1) < 0 ? -1 : one[0];
            }

            @Override
            public int read(byte[] b, int off, int len) {
                // A new line is taken only when the current one is used up, so a buffering reader
                // gets at most one line per read. Once no lines remain, -1 reports end of input.
                if (pos == line.length) {
                    if (typed.isEmpty()) {
                        return -1;
                    }
                    line = (typed.poll() + "\n").getBytes();
                    pos = 0;
                }
                int n = Math.min(len, line.length - pos);
                System.arraycopy(line, pos, b, off, n);
                pos += n;
                return n;
            }
        });
        System.setOut(new PrintStream(printed, true));
    }

    String text() {
        return printed.toString();
    }

    @Override
    public void close() {
        System.setIn(in);
        System.setOut(out);
    }
}
