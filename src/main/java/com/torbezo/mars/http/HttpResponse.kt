package com.torbezo.mars.http

/** The server's response envelope (result, message, code), which every API response extends. */
typealias HttpResponse = BaseResponseModel
