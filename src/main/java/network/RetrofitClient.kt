/*
 * Shares one OkHttp client, with 15 seconds to connect and 60 to read, across every Retrofit
 * service that create builds with Gson conversion. All services therefore reuse the same
 * connection pool.
 */
package network

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import util.AppConfig

object RetrofitClient {
    val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    // Built per call, so a changed AppConfig.baseUrl takes effect at once.
    fun <T> create(service: Class<T>): T = Retrofit.Builder()
        .baseUrl(AppConfig.baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(service)
}
