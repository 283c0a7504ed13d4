/*
 * Builds a Retrofit client for AppConstant.UPLOAD_URL that converts JSON with Gson and logs
 * headers. The Retrofit is created on the first read of client, and every later read returns that
 * same instance. So only the OkHttpClient built during the first read is used, even though each
 * read builds a new one.
 */
package zalroria.com.repository

import java.util.concurrent.TimeUnit

import zalroria.com.utils.AppConstant

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    private var retrofit: Retrofit? = null

    private fun okClient(): OkHttpClient {
        val client = OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.MINUTES)
                .writeTimeout(10, TimeUnit.MINUTES)
                .readTimeout(10, TimeUnit.MINUTES)
                .build()
        return client;
    }

    @JvmStatic
    val client: Retrofit
        get() {
            val interceptor = HttpLoggingInterceptor()
            // HEADERS level: logging the body would write the whole video once more before it is
            // sent, running the upload progress through 0-100 twice.
            interceptor.level = HttpLoggingInterceptor.Level.HEADERS;

            // Connect, write and read each allow ten minutes before timing out.
            val client: OkHttpClient = OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.MINUTES)
                .writeTimeout(10, TimeUnit.MINUTES)
                .readTimeout(10, TimeUnit.MINUTES)
                .addInterceptor(interceptor)
                .build()

            if (retrofit == null) {
                retrofit = Retrofit.Builder()
                        .baseUrl(AppConstant.UPLOAD_URL)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
            }

            return retrofit!!
        }
}
