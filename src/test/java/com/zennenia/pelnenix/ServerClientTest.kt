/*
 * Calls the app's network clients against StandInServer and checks answers and error paths: user
 * create-or-query, the oil-painting image endpoint, and failures on a 4xx reply or a stopped
 * server. postToStandIn sends a raw JSON POST to AppConfig.baseUrl plus a path and parses the
 * reply body as a JSON object.
 */
package com.zennenia.pelnenix

import android.graphics.BitmapFactory
import android.util.Base64
import api.ApiService
import baidu.BaiduApi
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zennenia.common.model.CreateUserReq
import kotlinx.coroutines.runBlocking
import network.RetrofitClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog
import pelnenix.viewmodel.SplashViewModel
import server.StandInServer
import util.AppConfig
import util.RequestBodyUtils

/** A raw JSON call to the stand-in server (to read what it keeps). */
fun postToStandIn(path: String, json: String): JsonObject = RetrofitClient.client.newCall(
    okhttp3.Request.Builder().url(AppConfig.baseUrl + path).post(RequestBodyUtils.create(json)).build()
).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }

class ServerClientTest : AppTest() {
    /**
     * Uses id in two argument positions and channel in one; the other fields are fixed.
     */
    private fun user(id: String, channel: String) = RequestBodyUtils.create(
        com.blankj.utilcode.util.GsonUtils.toJson(CreateUserReq("005", id, channel, "d", "os", "1", "自然量", "", id, "A"))
    )

    @Test
    fun userCreatedThenQueriedKeepsItsId() = runBlocking {
        val api = RetrofitClient.create(ApiService::class.java)
        val created = api.createUserOrQuery(user("dev-1", "2"))
        val queried = api.createUserOrQuery(user("dev-1", "1"))
        assertTrue(created.succ && queried.succ)
        assertEquals(created, queried)
        assertEquals("dev-1", queried.data.userId)
        // The second call used channel "1" but gets "2" back, so the record created first is the
        // one returned.
        assertEquals("2", queried.data.channel)
        // A different device id gets a different userId.
        assertNotEquals("dev-1", api.createUserOrQuery(user("dev-2", "2")).data.userId)
    }

    @Test
    fun oilPaintingReturnsADecodableImageDifferentFromTheInput() {
        val png = java.io.File(photo()).readBytes()
        val input = BitmapFactory.decodeByteArray(png, 0, png.size)
        val answer = JsonParser.parseString(BaiduApi.oilPainting(photo(), "oil_painting")).asJsonObject
        // The image field holds Base64 image bytes, which must decode to a bitmap as wide as the
        // input.
        val bytes = Base64.decode(answer.get("image").asString, Base64.DEFAULT)
        val output = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertEquals(input.width, output.width)
        // Samples the diagonal at 0, 8, … 88, which is twelve pixels, and more than 6 of them must
        // differ from the input.
        assertTrue((0 until 96 step 8).count { input.getPixel(it, it) != output.getPixel(it, it) } > 6)
    }

    @Test
    fun failingCallsReachTheCallersErrorPath() {
        val errors = mutableListOf<String>()
        // An empty type must reach the error callback with "type missing".
        BaiduApi.photoFaceFilter(photo(), "", { errors += "ok $it" }, { errors += "4xx $it" })
        val model = SplashViewModel()
        model.createUserOrQuery(CreateUserReq("005", "", "2", "d", "os", "1", "", "", "", "B"))
        // The view model's failure is seen as an HTTP 400 line under the AdLogger tag, and
        // userInfoResult stays null.
        waitFor { ShadowLog.getLogsForTag("AdLogger").any { it.msg.contains("HTTP 400") } }
        assertNull(model.userInfoResult.value)
        StandInServer.stop()
        BaiduApi.photo3D(photo(), { errors += "ok $it" }, { errors += "down" })
        // With the server down, photo3D goes to its error callback and oilPainting returns null.
        assertNull(BaiduApi.oilPainting(photo(), "oil_painting"))
        // Each call hit only its error callback, in call order.
        assertEquals(listOf("4xx type missing", "down"), errors)
    }
}
