/*
 * Decides whether a link is handed to another app through an ACTION_VIEW intent. The choice rests
 * on its scheme and, for web or scheme-less links, on whether the URL ends in a document
 * extension. Both public methods return false when they decline the link, leaving it to the
 * caller. True means an open was attempted, even if it was then skipped or found no handler.
 */
package com.fenrimex.android.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class ExternalLinkHelper {

  /**
   * <p>Determine if URL has file extension for pdf, doc, docx, ppt.</p>
   * @param url to be checked for file extension.
   * @return whether document extension exists.
   */
  private static boolean isDocumentUrl(String url) {
    return DocumentExtension.endsWithDocumentExtension(url);
  }

  private static void openInBrowser(String url, Activity activity) {
    // Does nothing for a null URL or a finishing or destroyed activity. A missing handler app is
    // swallowed, so callers get no signal that nothing opened.
    if (url != null && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
      try {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
      } catch (ActivityNotFoundException e) {
        // do nothing
      }
    }
  }

  /**
   * Web or scheme-less links open only when they end in a listed extension, and the match is
   * case-sensitive; any other scheme always opens. Example: https with report.pdf opens, while
   * https with page.html returns false.
   */
  public static boolean openLinkIfSafe(String linkUrl, String scheme, Activity activity) {
    if (isBlankOrWebScheme(scheme)) {
      if (isDocumentUrl(linkUrl)) {
        openInBrowser(linkUrl, activity);
        return true;
      } else {
        return false;
      }
    }
    openInBrowser(linkUrl, activity);
    return true;
  }

  /**
   * Any null, http or https scheme is declined regardless of the URL.
   */
  public static boolean openLinkUnlessBlocked(String linkUrl, String scheme, Activity activity) {
    if (isBlankOrWebScheme(scheme)) {
      return false;
    }
    openInBrowser(linkUrl, activity);
    return true;
  }

  private static boolean isBlankOrWebScheme(String scheme) {
    return scheme == null || scheme.equals("http") || scheme.equals("https");
  }

  public enum DocumentExtension {
    EXTENSION_PDF(".pdf"),
    EXTENSION_DOC(".doc"),
    EXTENSION_DOCX(".docx"),
    EXTENSION_PPT(".ppt");
    String suffix;

    DocumentExtension(String suffix) {
      this.suffix = suffix;
    }

    public static boolean endsWithDocumentExtension(String linkUrl) {
      for (DocumentExtension extension : values()) {
        // linkUrl must be non-null. A query after the extension, as in file.pdf?x=1, does not
        // match.
        if (linkUrl.endsWith(extension.suffix)) {
          return true;
        }
      }
      return false;
    }
  }

}
