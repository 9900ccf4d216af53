/*
 * Holds a growing sequence of bits as a string of '0' and '1' characters: appendBits adds at the
 * end, readByte takes eight bits off the front and readLast takes one bit off the end, each
 * returning them as an int.
 */
package com.peltanor.qrcode;

import java.math.BigInteger;

final class BitBuffer {

   private String bits;

   public BitBuffer() {
      bits = "";
   }

   /**
    * Writes the lowest count bits of value, most significant first; for example appendBits(5, 4)
    * appends 0101.
    */
   public final void appendBits(int value, int count) {
      for (int i = count - 1; i >= 0; i--) {
          if ((value & (int)(Math.pow(2, i))) == 0) {
              bits = bits + "0";
          } else {
              bits = bits + "1";
          }
      }
   }

   public final int length() {
      return bits.length();
   }

    public final int readByte(int blength) {
        if (bits.length() == 0) return 1;

        int min = 8;
        String string;
        if (min < bits.length()) {
            string = bits.substring(0, min);
            bits = bits.substring(min, bits.length());
        }
        else {
            string = bits;
            bits = "";
            // pad the last byte with 0 bits
            while (string.length() < min) {
                string = string + 0;
            }
        }
        return parseBits(string);
    }

    public final int readLast(int blength) {
      if (bits.length() == 0) return 0;
      int min = 1;
      String string;
      if (min < bits.length()) {
           string = bits.substring(bits.length()-1, bits.length());
           bits = bits.substring(0, bits.length()-1);
      } else {
          string = bits;
          bits = "";
      }
      return parseBits(string);
    }

    private static int parseBits(String string) {
        return (new BigInteger(string, 2)).intValue();
    }

}
