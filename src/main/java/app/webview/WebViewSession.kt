package app.webview

/** Session state holder of a dashboard web page; the page keeps no state in it yet. */
class WebViewSession
