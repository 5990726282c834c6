/*
 * Produces lowercase hex MD5 digests of a string or of a file's contents, returning "" when
 * hashing fails.
 */
package pp66.com.utils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    public static String encode(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so for non-ASCII text the digest depends
            // on that charset.
            byte[] result = digest.digest(str.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : result) {
                int number = b & 0xff;
                String s = Integer.toHexString(number);
                // Pads single-digit values so each byte gives two characters: byte 0x0A gives "a",
                // written "0a", and byte -1 masks to 255, giving "ff", so the result is always 32
                // characters.
                if (s.length() == 1) {
                    sb.append("0");
                }
                sb.append(s);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getFileMd5(String fileName) {
        try {
            // MessageDigest algorithm names are case-insensitive, so "md5" picks the same digest
            // as "MD5".
            MessageDigest md5 = MessageDigest.getInstance("md5");
            File file = new File(fileName);
            FileInputStream inputStream = new FileInputStream(file);

            byte[] buffer = new byte[1024];
            int len;

            // Reads in 1024-byte chunks so large files are never held whole in memory; a missing
            // or unreadable file lands in the catch and returns "".
            while ((len = inputStream.read(buffer)) != -1) {
                md5.update(buffer, 0, len);
            }
            inputStream.close();
            byte[] result = md5.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : result) {
                int number = b & 0xff;
                String s = Integer.toHexString(number);
                if (s.length() == 1) {
                    sb.append("0");
                }
                sb.append(s);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
}
