/*
 * Packs a string of hex digits into 8 bytes: byte 0 holds the digit count, then each pair of
 * digits becomes one byte, an odd last digit is padded with F, and unused bytes are 0xFF. For
 * example, "123" gives 3, 0x12, 0x3F, then five bytes of 0xFF.
 */
package com.lanvilio.umspay.core;

public class HexPacker {

	public static byte[] packHexString(String str) {
		int len = str.length();
		int index = 1;
		byte[] packed = new byte[8];
		try {

			packed[0] = (byte) len;
			if (len % 2 == 0) {
				for (int i = 0; i < len; i += 2) {
					String hexPair = str.substring(i, i + 2);
					byte pairValue = (byte) Integer.parseInt(hexPair, 16);
					packed[index] = pairValue;
					if (i == len - 2 && index < 7) {
						for (int j = index + 1; j < 8; j++) {
							packed[j] = -1;
						}
					}
					index++;
				}

			} else {
				// For a single digit this loop never runs, so only byte 0 is set and the rest stay
				// zero.
				for (int i = 0; i < len - 1; i += 2) {
					String hexPair = str.substring(i, i + 2);
					byte pairValue = (byte) Integer.parseInt(hexPair, 16);
					packed[index] = pairValue;
					if (i == len - 3) {
						// odd length: the last digit is padded with F
						String lastPair = (new StringBuilder(String
								.valueOf(str.substring(len - 1)))).append("F")
								.toString();
						byte lastValue = (byte) Integer.parseInt(lastPair, 16);
						packed[index + 1] = lastValue;
						if (index + 1 < 7) {
							for (int k = index + 2; k < 8; k++) {
								packed[k] = -1;
							}
						}
					}
					index++;
				}

			}

		} catch (Exception e) {
		}
		// Any exception is swallowed, so non-hex input or more than 14 digits returns the bytes
		// written so far.
		return packed;
	}

}
