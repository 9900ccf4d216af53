/*
 * Paints a QRCode onto a fresh image sized by the code's getSize() and writes it as GIF, PNG or
 * JPEG to a named file or a given stream, leaving true or false in the public result field. Both
 * constructors store the code, format and stream, then call encode, which picks the writer by
 * format name ignoring case and returns false for any other name. GIF and PNG writers are loaded
 * by class name through reflection, so those classes must be present at run time, while JPEG uses
 * the com.sun JPEG codec. Each writer closes the stream when it succeeds.
 */
package com.peltanor.qrcode;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class ImageEncoder {
  private OutputStream output;
  private String format;
  private QRCode code;
  /**
   * Set once in the constructor; false on an unknown format or on any exception while writing.
   */
  public boolean result;

  public ImageEncoder(QRCode code, String format, String filename) {
    this.format = format;
    this.code = code;
    try {
      File f = new File(filename);
      // Any existing file at that path is removed before a new stream is opened on it.
      f.delete();
      output = new FileOutputStream(f);
      result = encode();
      output.close();
    }
    catch (Exception e) {
      e.printStackTrace();
      result = false;
    }
  }

  public ImageEncoder(QRCode code, String format, OutputStream output) {
    this.format = format;
    this.output = output;
    this.code = code;
    // The caller's stream is closed by the writer on success, so it cannot be written to
    // afterwards.
    result = encode();
  }

  private boolean encode() {
    if (format.toUpperCase().compareTo("GIF") == 0)
      return encodeGif();
    if (format.toUpperCase().compareTo("JPEG") == 0)
      return encodeJpeg();
    if (format.toUpperCase().compareTo("JPG") == 0)
      return encodeJpeg();
    if (format.toUpperCase().compareTo("PNG") == 0)
      return encodePng();
    return false;
  }

  private boolean encodePng() {
    try {
      BufferedImage bi = new BufferedImage(code.getSize().width, code.getSize().height, BufferedImage.TYPE_BYTE_INDEXED);
      Graphics2D gr = bi.createGraphics();
      code.paint(gr);
      // Any failure here, including a missing encoder class, is printed and turns into false.
      Class encoderClass = Class.forName("com.bigfoot.bugar.image.PNGEncoder");
      Class[] argtypes = new Class[] {
          Class.forName("java.awt.Image"), Class.forName("java.io.OutputStream")};
      Object[] args = new Object[] {
          bi, output
      };
      Constructor constructor = encoderClass.getConstructor(argtypes);
      Object encoder = constructor.newInstance(args);
      argtypes = new Class[] {};
      args = new Object[] {};
      Method method = encoderClass.getMethod("encodeImage", argtypes);
      method.invoke(encoder, args);
      output.close();
      return true;
    }
    catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  private boolean encodeGif() {
    try {
      BufferedImage bi = new BufferedImage(code.getSize().width, code.getSize().height, BufferedImage.TYPE_BYTE_INDEXED);
      Graphics2D gr = bi.createGraphics();
      code.paint(gr);
      Class encoderClass = Class.forName("Acme.JPM.Encoders.GifEncoder");
      Class[] argtypes = new Class[] {
          Class.forName("java.awt.Image"), Class.forName("java.io.OutputStream")};
      Object[] args = new Object[] {
          bi, output
      };
      Constructor constructor = encoderClass.getConstructor(argtypes);
      Object encoder = constructor.newInstance(args);
      argtypes = new Class[] {};
      args = new Object[] {};
      Method method = encoderClass.getMethod("encode", argtypes);
      method.invoke(encoder, args);
      output.close();
      return true;
    }
    catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  private boolean encodeJpeg() {
    try {
      // JPEG gets an RGB image, whereas the GIF and PNG paths use an indexed-colour image.
      BufferedImage bi = new BufferedImage(code.getSize().width, code.getSize().height, BufferedImage.
          TYPE_INT_RGB);
      Graphics2D gr = bi.createGraphics();
      code.paint(gr);
      JPEGImageEncoder enc = JPEGCodec.createJPEGEncoder(output);
      enc.encode(bi);
      output.close();
      return true;
    }
    catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

}
