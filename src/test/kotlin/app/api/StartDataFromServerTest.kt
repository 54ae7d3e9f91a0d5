package app.api

import com.google.gson.GsonBuilder
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.osmdroid.tileprovider.tilesource.XYTileSource
import org.osmdroid.util.MapTileIndex
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubs.servers.StubBackend
import java.net.URL
import okhttp3.TlsVersion

/** The splash job: the app's NeshanApi client, built as app/di builds it, fetches the server hash key. */
class StartDataFromServerTest {
    private val stub = StubBackend().start(0)

    @Before
    fun pointAppAtStub() {
        System.setProperty(ServerSetting.PROPERTY, stub.url())
    }

    @After
    fun tearDown() {
        System.clearProperty(ServerSetting.PROPERTY)
        stub.stop()
    }

    // As app/di/DirectionsRepositoryDefinition.kt builds it, base URL through ServerSetting.
    private fun <T> client(defaultBase: String, type: Class<T>): T = Retrofit.Builder()
        .baseUrl(ServerSetting.url(defaultBase))
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(type)

    @Test
    fun splashGetsTheHashKeyTheServerKeepsAndAStrangerGetsNone() {
        val neshan = client("https://core.routes.example/", NeshanApi::class.java)

        val model = neshan.getHashKey().blockingGet()

        assertEquals("success", model.status)
        assertEquals(stub.store().currentHashKey(), model.key)
        assertEquals(model.key, neshan.getHashKey().blockingGet().key)
        val refused = runCatching { neshan.getHashKey("not-a-key").blockingGet() }.exceptionOrNull()
        assertEquals(401, (refused as HttpException).code())
    }

    @Test
    fun homeGetsTheRasterTileSourceAndTheMapLoadsTilesFromIt() {
        val maps = client("https://api.maps.example", MapService::class.java)

        val source = maps.getRasterTileSource().blockingGet().source

        assertEquals(stub.url() + "/tiles/", source)
        // As TileSourceSetupCoroutine hands the stored source to osmdroid.
        val tiles = XYTileSource("way", 1, 200, 512, ".png", arrayOf(source), "tilehost")
        val tileUrl = tiles.getTileURLString(MapTileIndex.getTileIndex(5, 20, 12))
        assertEquals(stub.url() + "/tiles/5/20/12.png", tileUrl)
        val png = URL(tileUrl).openStream().use { it.readBytes() }
        assertArrayEquals(byteArrayOf(-119, 80, 78, 71), png.copyOf(4))
    }

    @Test
    fun theAppsHttpClientsOfferNoTlsOlderThan12() {
        // As app/di builds every client: a handshake that falls back keeps TLS 1.2 or newer and the approved suites.
        val tls = app.di.createOkHttpClient(null).connectionSpecs.filter { it.isTls }
        assertTrue(tls.isNotEmpty())
        for (spec in tls) {
            assertEquals(spec.toString(), emptyList<TlsVersion>(), spec.tlsVersions.orEmpty().filter { it == TlsVersion.TLS_1_1 || it == TlsVersion.TLS_1_0 })
            assertNotNull(spec.toString(), spec.tlsVersions)
            assertNotNull(spec.toString(), spec.cipherSuites)
        }
    }
}
