/*
 * Adds a Timezone header with App.TIME_ZONE to each outgoing request and returns a response whose
 * body is rebuilt from a fully read copy; subclasses supply the connectivity check and the
 * reaction to its failure.
 */
package zalroria.com.listeners

import zalroria.com.App

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

abstract class NetworkConnectionInterceptor : Interceptor {
	
	abstract fun isInternetAvailable(): Boolean
	
	override fun intercept(chain: Interceptor.Chain): Response {
		val response = chain.proceed(chain.request().newBuilder().addHeader("Timezone", App.TIME_ZONE).build())
		// The check runs only after the request has already been sent and answered.
		if (!isInternetAvailable()) {
			onInternetUnavailable()
		}

		val body = response.body()!!
		// string() reads the whole body and consumes it, so a new body is built from the text to
		// keep the response readable downstream.
		val bodyString = body.string()

		val contentType = body.contentType()
		val wrappedBody = ResponseBody.create(contentType, bodyString)

		return response.newBuilder()
				.body(wrappedBody)
				.build()
	}
	
	abstract fun onInternetUnavailable()
}
