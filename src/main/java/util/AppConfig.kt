package util

/**
 * App settings. [baseUrl] is the one server setting: the backend, the Baidu AI and the Tencent Cloud
 * calls all go there. It comes from the system property "app.base.url"; the start and tests set it.
 */
class AppConfig private constructor() {

    val channel: String = "pelnenix"

    class Environment(val isSandbox: Boolean)

    companion object {
        private val instance = AppConfig()

        @JvmStatic
        var baseUrl: String = System.getProperty("app.base.url") ?: "http://localhost:8090/"

        fun getInstance(): AppConfig = instance

        // A plain http server is the payment sandbox.
        fun environment(): Environment = Environment(!baseUrl.startsWith("https"))
    }
}
