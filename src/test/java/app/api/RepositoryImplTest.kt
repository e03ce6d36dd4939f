/*
 * Builds ApiService from the same provider functions the DI modules use. It then checks which
 * exception getConfig throws in three cases: a local HttpServer on port 18080 answering 500, no
 * server with no network reported, and no server with a network that has internet. Robolectric
 * shadows set the connectivity state, which decides the network exception.
 */
package app.api

import app.di.InterceptorProvider
import app.di.JsonProvider
import app.di.MonkeyApiProvider
import app.di.OkHttpClientProvider
import app.di.RemoteDataSourceProvider
import app.di.RepositoryProvider
import app.di.RetrofitProvider
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import sjw.core.monkeysphone.data.exception.NetworkBadConnectionException
import sjw.core.monkeysphone.data.exception.NetworkBadUrlException

/**
 * ApiService over the Retrofit stack, joined as the DI modules join it (base URL R.string.domain,
 * port 18080): how a failed call reaches ContactViewModel, which catches what getConfig throws.
 */
@RunWith(RobolectricTestRunner::class)
class RepositoryImplTest {

    /**
     * Chains the providers as the DI modules do: interceptor into the client, client and JSON into
     * Retrofit, Retrofit into the API, and the API into the data source and then the repository.
     */
    private fun repository(): ApiService {
        val client = OkHttpClientProvider.provideOkHttpClient(InterceptorProvider.provideInterceptor())
        val retrofit = RetrofitProvider.provideRetrofit(client, JsonProvider.provideJson())
        return RepositoryProvider.provideRepository(
            RemoteDataSourceProvider.provideRemoteDataSource(MonkeyApiProvider.provideMonkeyApi(retrofit)))
    }

    @Test
    fun failedCallsBecomeTheExceptionsTheViewModelShows() {
        // A server error: HttpError, thrown as one exception holding code, message and body.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 18080), 0)
        // Every path answers 500 with a plain-text body, so whatever endpoint getConfig calls gets
        // the error.
        server.createContext("/") { exchange ->
            val body = "db down".toByteArray()
            exchange.sendResponseHeaders(500, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val error = assertThrows(IllegalStateException::class.java) { runBlocking { repository().getConfig() } }
            // The message must start with the status-code line and end with the body line; the
            // text between them is not checked.
            assertTrue(error.message, error.message!!.startsWith("error code : 500\n"))
            assertTrue(error.message, error.message!!.endsWith("\nbody : db down"))
        } finally {
            // Stopped in finally so nothing listens on the port afterwards, which the next two
            // calls need in order to fail at connecting.
            server.stop(0)
        }
        // Nobody listening: NetworkError, shown by the device's connectivity (none by default here).
        assertThrows(NetworkBadConnectionException::class.java) { runBlocking { repository().getConfig() } }
        val connectivity = RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Gives the active network an internet capability. With it, the same connection failure
        // becomes NetworkBadUrlException instead of NetworkBadConnectionException.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        assertThrows(NetworkBadUrlException::class.java) { runBlocking { repository().getConfig() } }
    }
}
