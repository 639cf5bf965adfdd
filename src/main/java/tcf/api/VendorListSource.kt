package tcf.api

import http.HttpResult

/** Requests the TCF global vendor list; [headers] are the request's (the ETag condition). */
interface VendorListSource {
    fun requestVendorList(headers: Map<String, String>): HttpResult
}

/** The vendor-list API, as the services name the source they are given. */
typealias VendorListApi = VendorListSource
