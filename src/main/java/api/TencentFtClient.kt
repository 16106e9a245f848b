/*
 * Calls Tencent Cloud face transformation to change the apparent age in a photo. Each call builds
 * a fresh FtClient whose protocol and host come from AppConfig.baseUrl. It then sends the image
 * file as base64 together with the requested age info, and asks for the result as a URL.
 */
package api

import android.util.Base64
import com.tencentcloudapi.common.Credential
import com.tencentcloudapi.common.profile.ClientProfile
import com.tencentcloudapi.common.profile.HttpProfile
import com.tencentcloudapi.ft.v20200304.FtClient
import com.tencentcloudapi.ft.v20200304.models.AgeInfo
import com.tencentcloudapi.ft.v20200304.models.ChangeAgePicRequest
import com.tencentcloudapi.ft.v20200304.models.ChangeAgePicResponse
import java.io.File
import java.net.URI
import util.AppConfig

/** Tencent Cloud face transformation (FT), at the endpoint of AppConfig.baseUrl. */
object TencentFtClient {
    private fun client(): FtClient {
        val uri = URI(AppConfig.baseUrl)
        val http = HttpProfile().apply {
            protocol = uri.scheme + "://"
            // The authority is the host plus any port, so any path in baseUrl is dropped here.
            endpoint = uri.authority
        }
        return FtClient(Credential("YOUR_SECRET_ID", "YOUR_SECRET_KEY"), "ap-guangzhou", ClientProfile().apply { httpProfile = http })
    }

    /** Blocking; throws TencentCloudSDKException on an error answer. */
    fun changeAgePic(imagePath: String, ageInfo: AgeInfo?): ChangeAgePicResponse =
        client().ChangeAgePic(ChangeAgePicRequest().apply {
            image = Base64.encodeToString(File(imagePath).readBytes(), Base64.NO_WRAP)
            // A null ageInfo gives an empty array.
            ageInfos = listOfNotNull(ageInfo).toTypedArray()
            rspImgType = "url"
        })
}
