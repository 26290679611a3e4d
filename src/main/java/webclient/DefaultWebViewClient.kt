package webclient

import android.webkit.WebViewClient

/** The app's web views' client: pages the user follows open in the same view, not in a browser. */
open class DefaultWebViewClient : WebViewClient()
