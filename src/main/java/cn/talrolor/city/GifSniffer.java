/*
 * Detects GIF data by turning the first four bytes into lowercase hex and comparing the result
 * with a fixed header string. It accepts a stream, a file path or a byte array. The file path is
 * wrapped in a BufferedInputStream and passed to the stream check, which only peeks at the header
 * and rewinds the stream with mark/reset.
 */
package cn.talrolor.city;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class GifSniffer {
    private static final String GIF_HEADER_HEX = "47494638";

    /**
     * Masks each byte to 0–255 and pads it to two hex digits, so 0x0A becomes "0a". Null or empty
     * input gives null.
     */
    private static String bytesToHex(byte[] bytes){
        StringBuilder builder = new StringBuilder();
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (int i =0; i < bytes.length; i++) {
            int value = bytes[i] & 0xFF;
            String strHex = Integer.toHexString(value);
            if (strHex.length() < 2) {
                builder.append(0);
            }
            builder.append(strHex);
        }
        return builder.toString();
    }

    public static boolean isGifStream(InputStream inputStream) {
        // A stream without mark support returns false without reading, so the caller's read
        // position is not disturbed.
        if (inputStream.markSupported()) {
            inputStream.mark(10);

            byte[] header = new byte[4];
            try {
                inputStream.read(header, 0, header.length);
                // Rewinds to the mark so the caller can read the stream again from the first byte.
                inputStream.reset();
                String value = bytesToHex(header);
                return GIF_HEADER_HEX.equals(value);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        return false;
    }

    public static boolean isGifFile(String filepath) {
        FileInputStream fileInputStream = null;
        BufferedInputStream inputStream = null;
        try {
            fileInputStream = new FileInputStream(filepath);
            // The wrapper supports mark/reset, so the stream check can run against a plain file.
            inputStream = new BufferedInputStream(fileInputStream);
            return isGifStream(inputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Input shorter than four bytes makes arraycopy throw IndexOutOfBoundsException, and a null
     * array throws NullPointerException.
     */
    public static boolean isGifBytes(byte[] data) {
        byte[] header = new byte[4];
        System.arraycopy(data, 0, header, 0, header.length);
        String value = bytesToHex(header);
        return GIF_HEADER_HEX.equals(value);
    }
}
