/*
 * Checks that unwrapping a MemberPriceListResponse, whether by the unwrap extension, toApiResult
 * or ResponseUnwrapper.unwrap, gives Success only when result is true, and that Success carries
 * the very response object, compared by identity.
 */
package response

import mars.nomad.com.a2_home_core.api.MemberPriceListResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import result.ApiResult
import result.toApiResult
import java.net.HttpURLConnection

class ResponseUnwrapperTest {

    @Test
    fun aResponseIsSuccessOnlyWhenItsResultIsSet() {
        val good = MemberPriceListResponse().apply { result = true }
        assertSame(good, (good.unwrap() as ApiResult.Success).data)

        // A refusal carries the server's code as its message.
        val refused = MemberPriceListResponse().apply { code = "E_EXPIRED" }.toApiResult()
        assertTrue(refused is ApiResult.Error)
        // The error's numeric code is HTTP_OK, 200, even though the response was refused.
        assertEquals(HttpURLConnection.HTTP_OK, (refused as ApiResult.Error).code)
        assertEquals("E_EXPIRED", refused.message)

        // Without a code it is still an error, never a success.
        assertTrue(ResponseUnwrapper.unwrap(MemberPriceListResponse().apply { message = "x" }) is ApiResult.Error)
    }
}
