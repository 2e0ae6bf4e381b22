/*
 * An IOException that carries an HTTP status code. Every constructor passes through to the
 * four-argument one, and the message-only constructor stores -1 as the code.
 */
package app.codec;

import java.io.IOException;

public final class HttpException extends IOException {
   private final int statusCode;

   public HttpException(int statusCode) {
      // For example, status 404 yields the message "Http request failed with status code: 404".
      this("Http request failed with status code: " + statusCode, statusCode);
   }

   public HttpException(String message) {
      this(message, -1);
   }

   public HttpException(String message, int statusCode) {
      this(message, statusCode, null);
   }

   public HttpException(String message, int statusCode, Throwable cause) {
      super(message, cause);
      this.statusCode = statusCode;
   }
}
