package app.webview

/** Settings holder of a screen that takes its WebView from the WebViewPool. */
class WebViewPoolConfig
