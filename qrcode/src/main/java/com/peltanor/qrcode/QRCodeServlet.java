/*
 * Serves a QR code image over HTTP, built from request parameters. doGet settles the output
 * format, opens the response stream, sets no-cache headers and checks WIDTH and HEIGHT, then
 * getBarcode feeds every request parameter to setParameter, the code is painted on a canvas of the
 * requested size and written as GIF or PNG through encoder classes loaded by reflection, or as
 * JPEG through the com.sun codec. doPost simply calls doGet. Failures after the stream is opened
 * are printed and answered with 400 for IllegalArgumentException, which includes
 * NumberFormatException from any number parameter, or 500 otherwise.
 */
package com.peltanor.qrcode;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Enumeration;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class QRCodeServlet extends HttpServlet {
    /**
     * Constructor of the object.
     */
    public QRCodeServlet() {
        super();
    }

    public static void main(String[] args) {
    }

    /**
     * Initialization of the servlet. <br>
     */
    public void init() {
    }

    /**
     * Starts from a default QRCode, which is returned unchanged for a null request.
     */
    public QRCode getBarcode(HttpServletRequest request) {

        QRCode barcode = new QRCode();
        boolean debug = false;

        if (request != null) {
            // DEBUG is compared after upper-casing, so on, On and ON all print each parameter as
            // it is applied.
            if (request.getParameter("DEBUG") != null)
                if (request.getParameter("DEBUG").toUpperCase().compareTo("ON") == 0) {
                    debug = true;
                }

            Enumeration e = request.getParameterNames();

            // Parameters are applied one at a time in the order the container lists them; each
            // name affects only its own setting.
            while (e.hasMoreElements()) {
                String par = (String) e.nextElement();
                setParameter(par, request.getParameter(par), barcode);
                if (debug)
                    System.out.println("PARAM: " + par + "=" + request.getParameter(par));
            }
        }
        return barcode;
    }

    /** Largest width or height, in pixels, of an image that a request may ask for. */
    private static final int MAX_SIZE = 4096;

    /**
     * Names must match exactly, case included, and unknown names are ignored; a missing value
     * changes nothing. Number parameters go through Integer.parseInt, so text such as 3px throws
     * NumberFormatException, which doGet answers with 400.
     */
    protected void setParameter(String name, String value, QRCode barcode) {

        if (value == null)
            return;

        if (name.compareTo("DATA") == 0) {
            if (value != null)
                barcode.setCode(value);
        }
        if (name.compareTo("FNC1_MODE") == 0) {
            if (value != null) {
                // Only these two exact values set a mode, 1 or 2; any other value keeps the
                // current one.
                if (value.compareTo("FNC1_MODE_FIRST") == 0)
                    barcode.setFnc1Mode(1);
                if (value.compareTo("FNC1_MODE_SECOND") == 0)
                    barcode.setFnc1Mode(2);
            }
        }
        if (name.compareTo("APPLICATION_INDICATOR") == 0) {
            if (value != null)
                barcode.setApplicationIndicator((byte) Integer.parseInt(value));
        }
        if (name.compareTo("PROCESSTILDE") == 0) {
            if (value != null) {
                // Only an exact Y switches it on; y, yes or anything else switches it off.
                if (value.compareTo("Y") == 0)
                    barcode.setProcessTilde(true);
                else
                    barcode.setProcessTilde(false);
            }
        }
        if (name.compareTo("ENCODING") == 0) {
            // Reset to AUTO first, so an unrecognised value such as numeric in lower case ends up
            // as AUTO rather than keeping an earlier choice.
            barcode.setEncoding(QRCode.AUTO);
            if (value != null) {
                if (value.compareTo("NUMERIC") == 0)
                    barcode.setEncoding(QRCode.NUMERIC);
                if (value.compareTo("BYTE") == 0)
                    barcode.setEncoding(QRCode.BYTE);
                if (value.compareTo("ALPHA") == 0)
                    barcode.setEncoding(QRCode.ALPHA);
                if (value.compareTo("KANJI") == 0)
                    barcode.setEncoding(QRCode.KANJI);
            }
        }
        if (name.compareTo("ERROR_CORRECTION") == 0) {
            if (value != null) {
                if (value.compareTo("L") == 0)
                    barcode.setErrorCorrectionLevel(QRCode.CORRECTION_LEVEL_L);
                if (value.compareTo("M") == 0)
                    barcode.setErrorCorrectionLevel(QRCode.CORRECTION_LEVEL_M);
                if (value.compareTo("Q") == 0)
                    barcode.setErrorCorrectionLevel(QRCode.CORRECTION_LEVEL_Q);
                if (value.compareTo("H") == 0)
                    barcode.setErrorCorrectionLevel(QRCode.CORRECTION_LEVEL_H);
            }
        }
        if (name.compareTo("MODULE_SIZE") == 0) {
            if (value != null)
                barcode.setModuleSize(Integer.parseInt(value));
        }
        if (name.compareTo("MARGIN") == 0) {
            if (value != null)
                barcode.setMargin(Integer.parseInt(value));
        }
        if (name.compareTo("CONFIGURATION") == 0) {
            if (value != null)
                barcode.setPreferredVersion(Integer.parseInt(value));
        }
        if (name.compareTo("BAR_COLOR") == 0) {
            // The value reaches convertColor non-null because of the check at the top.
            barcode.setBarColor(convertColor(value));
        }
        if (name.compareTo("BACK_COLOR") == 0) {
            barcode.setBackColor(convertColor(value));
        }
        if (name.compareTo("AUTOCONFIGURATE") == 0) {
            if (value != null) {
                if (value.compareTo("Y") == 0)
                    barcode.setAutoConfigurate(true);
                else
                    barcode.setAutoConfigurate(false);
            }
        }
        if (name.compareTo("STRUCTURED_APPEND_COUNTER") == 0) {
            if (value != null) {
                barcode.setStructuredAppendCounter(Integer.parseInt(value));
            }
        }
        if (name.compareTo("STRUCTURED_APPEND_INDEX") == 0) {
            if (value != null) {
                barcode.setStructuredAppendIndex(Integer.parseInt(value));
            }
        }
        if (name.compareTo("STRUCTURED_APPEND") == 0) {
            if (value != null) {
                if (value.compareTo("Y") == 0)
                    barcode.setStructuredAppend(true);
                else
                    barcode.setStructuredAppend(false);
            }
        }
        if (name.compareTo("ECI") == 0) {
            if (value != null) {
                barcode.setECI(Integer.parseInt(value));
            }
        }
    }

    /**
     * The doGet method of the servlet. <br>
     *
     * This method is called when a form has its tag value method equals to get.
     *
     * @param request the request send by the client to the server
     * @param response the response send by the server to the client
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response) {

        // Default format; anything other than gif or png, in any case, falls back to it, so
        // FORMAT=BMP yields image/jpeg.
        String format = "jpeg";

        if (request != null) {
            if (request.getParameter("FORMAT") != null) {
                format = request.getParameter("FORMAT").toLowerCase();
            }
            if ((format.toLowerCase().compareTo("gif") != 0) && (format.toLowerCase().compareTo("png") != 0)) {
                format = "jpeg";
            }
        }
        response.setContentType("image/" + format);

        ServletOutputStream output = null;
        try {
            // Without an output stream no image or error can be sent, so the request ends with no
            // body.
            output = response.getOutputStream();
        } catch (Exception ex) {
            return;
        }

        response.setHeader("Pragma", "no-cache");
        response.setHeader("Cache-Control", "no-cache");
        response.setDateHeader("Expires", 0);

        try {
            // Canvas size defaults to 400 by 200 pixels when WIDTH or HEIGHT is absent; a
            // non-numeric value throws NumberFormatException and yields 400.
            int width = 400;
            int height = 200;

            if (request != null) {
                if (request.getParameter("WIDTH") != null)
                    width = new Integer(request.getParameter("WIDTH")).intValue();
                if (request.getParameter("HEIGHT") != null)
                    height = new Integer(request.getParameter("HEIGHT")).intValue();
            }
            // An oversized value becomes IllegalArgumentException, which the catch below turns
            // into status 400; 4096 passes, 4097 does not.
            if (width > MAX_SIZE || height > MAX_SIZE)
                throw new IllegalArgumentException("WIDTH and HEIGHT are at most " + MAX_SIZE);

            BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D gr = bi.createGraphics();

			QRCode barcode = getBarcode(request);
   	        if (request != null && "ON".equalsIgnoreCase(request.getParameter("DEBUG"))) System.out.println("Size: " + width + " " + height);
            // Size and redraw are set before paint, which then draws onto the canvas created
            // above.
            barcode.setSize(width, height);
            barcode.setRedraw(true);
            barcode.paint(gr);

			if (format.toLowerCase().compareTo("gif") == 0) {
				// Both encoder classes are looked up by name at run time, so if one is absent
				// Class.forName throws and the request gets 500.
				Class encoderClass = Class.forName("Acme.JPM.Encoders.GifEncoder");
				Class[] argtypes = new Class[]{
					Class.forName("java.awt.Image"), Class.forName("java.io.OutputStream")};
				Object[] args = new Object[]{
					bi, output};
				Constructor constructor = encoderClass.getConstructor(argtypes);
				Object encoder = constructor.newInstance(args);
				argtypes = new Class[]{};
				args = new Object[]{};
				Method method = encoderClass.getMethod("encode", argtypes);
				method.invoke(encoder, args);
			} else if (format.toLowerCase().compareTo("png") == 0) {
				Class encoderClass = Class.forName("com.bigfoot.bugar.image.PNGEncoder");
				Class[] argtypes = new Class[]{
					Class.forName("java.awt.Image"), Class.forName("java.io.OutputStream")};
				Object[] args = new Object[]{
					bi, output};
				Constructor constructor = encoderClass.getConstructor(argtypes);
				Object encoder = constructor.newInstance(args);
				argtypes = new Class[]{};
				args = new Object[]{};
				Method method = encoderClass.getMethod("encodeImage", argtypes);
				method.invoke(encoder, args);

			} else {
                JPEGImageEncoder enc = JPEGCodec.createJPEGEncoder(output);
                enc.encode(bi);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            try {
                // sendError can itself fail, for instance once image bytes have already gone out
                // and the response is committed, so that failure is only printed.
                response.sendError(e instanceof IllegalArgumentException ? HttpServletResponse.SC_BAD_REQUEST
                    : HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Exact upper-case names map to the standard Color constants and NULL to null; any other text
     * goes to Color.decode, which takes forms such as #00FF00 or 0x00FF00, and text it cannot read
     * gives black.
     */
    protected Color convertColor(String scolor) {
        if (scolor.compareTo("NULL") == 0)
            return null;

        if (scolor.compareTo("RED") == 0)
            return Color.red;

        if (scolor.compareTo("BLACK") == 0)
            return Color.black;

        if (scolor.compareTo("BLUE") == 0)
            return Color.blue;

        if (scolor.compareTo("CYAN") == 0)
            return Color.cyan;

        if (scolor.compareTo("DARKGRAY") == 0)
            return Color.darkGray;

        if (scolor.compareTo("GRAY") == 0)
            return Color.gray;

        if (scolor.compareTo("GREEN") == 0)
            return Color.green;

        if (scolor.compareTo("LIGHTGRAY") == 0)
            return Color.lightGray;

        if (scolor.compareTo("MAGENTA") == 0)
            return Color.magenta;

        if (scolor.compareTo("ORANGE") == 0)
            return Color.orange;

        if (scolor.compareTo("PINK") == 0)
            return Color.pink;

        if (scolor.compareTo("WHITE") == 0)
            return Color.white;

        if (scolor.compareTo("YELLOW") == 0)
            return Color.yellow;

		try {
			return Color.decode(scolor);
		} catch (Exception e) {

	        return Color.black;
		}


    }

    /**
     * The doPost method of the servlet. <br>
     *
     * This method is called when a form has its tag value method equals to post.
     *
     * @param request the request send by the client to the server
     * @param response the response send by the server to the client
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response) {
        try {
            // All work happens in doGet, so POST takes the same parameters and gives the same
            // image.
            doGet(request, response);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}
