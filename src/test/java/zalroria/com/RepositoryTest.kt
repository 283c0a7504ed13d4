/*
 * Checks the repository layer under Robolectric: a DataRepository request reaching the backend and
 * coming back as a LiveData value, failure mapping when no server listens, the bearer token and
 * device id kept by App, and static lists saved to and read from local storage.
 */
package zalroria.com

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import zalroria.com.model.staticcontents.Countries
import zalroria.com.model.staticcontents.Tags
import zalroria.com.repository.DataRepository
import zalroria.com.repository.remote.RestApi
import zalroria.com.repository.remote.account.Account
import zalroria.com.utils.AppConstant

@RunWith(RobolectricTestRunner::class)
class RepositoryTest {

    private val backend = AppHost.backend

    @Before
    fun clearStorage() = DataRepository.getInstance().local().storage().clear()

    @Test
    fun aboutRequestReachesItsPathAndBecomesTheLiveDataValue() {
        val about = AppHost.valueOf(DataRepository.getInstance().info().appInfo(AppConstant.INPUT_ABOUT_US))

        assertEquals(AppConstant.RESPONSE_SUCCESS, about.responseCode)
        assertTrue(about.aboutUs.contains("About"))
        assertEquals("api_ml/aboutUs", backend.requests.last())
    }

    @Test
    fun unreachableServerGivesFC101WithTheErrorText() {
        // Binding port 0 picks a free port and use closes it at once, so nothing listens there and
        // the request fails with a refused connection.
        val closedPort = java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1")).use { it.localPort }
        val restApi = Retrofit.Builder().baseUrl("http://127.0.0.1:$closedPort/")
            .addConverterFactory(GsonConverterFactory.create()).build().create(RestApi::class.java)

        val answer = AppHost.valueOf(Account(restApi).registerDevice(hashMapOf("uuid" to "u1")))

        // The failure arrives as an ordinary LiveData value with RESPONSE_FAILED and a message
        // naming the exception; that message is also the assertion text if the check fails.
        assertEquals(AppConstant.RESPONSE_FAILED, answer.responseCode)
        assertTrue(answer.responseMessage, answer.responseMessage.contains("ConnectException"))
    }

    @Test
    fun authorizationKeepsTheBearerTokenAndIgnoresAnEmptyOne() {
        // The empty call must leave the earlier token in place, and reading it back adds the
        // Bearer prefix.
        App.AUTHORIZATION("abc")
        App.AUTHORIZATION("")

        assertEquals("Bearer abc", App.AUTHORIZATION())
    }

    @Test
    fun uuidIsMadeOnceAndKeptAcrossARestart() {
        // each new process starts with no cached id
        val cached = App::class.java.getDeclaredField("uniqueID").apply { isAccessible = true }
        cached.set(null, null)
        val first = App.UUID()
        assertEquals(first, App.UUID())

        // Clearing the cached field again forces a second lookup that must return the first id, so
        // the id outlives the in-memory field.
        cached.set(null, null)
        assertEquals(first, App.UUID())
    }

    @Test
    fun staticListsRoundTripThroughStorage() {
        val answer = AppHost.valueOf(DataRepository.getInstance().account().getBasicData(hashMapOf("keyWord" to "", "pageFrom" to "-1")))
        val local = DataRepository.getInstance().local()

        // Each list is written and read back, then compared item by item, in order, on one field
        // per type.
        local.putTag(answer.tags)
        local.putCountry(answer.countries)
        local.putGenre(answer.genreList)
        local.putInapropriate(answer.inappropriateContentsList)

        assertEquals(answer.tags.map(Tags::getTagName), local.gettag().map(Tags::getTagName))
        assertEquals(answer.countries.map(Countries::getCountryCode), local.getContry().map(Countries::getCountryCode))
        assertEquals(answer.genreList.map { it.genre }, local.getgnere().map { it.genre })
        assertEquals(answer.inappropriateContentsList.map { it.reportLines }, local.getInaPropriateContents().map { it.reportLines })
    }
}
