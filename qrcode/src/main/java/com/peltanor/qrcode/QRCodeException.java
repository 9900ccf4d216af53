/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.peltanor.qrcode;

final class QRCodeException
    extends RuntimeException {

public QRCodeException(String s) {
    super(s);
}
}
