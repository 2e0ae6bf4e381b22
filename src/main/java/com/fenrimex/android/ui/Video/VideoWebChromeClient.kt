/*
 * Supplies a WebChromeClient with default behaviour for the video WebView.
 */
package com.fenrimex.android.ui.Video

import android.webkit.WebChromeClient

class VideoWebChromeClient : WebChromeClient()
