/*
 * Registers a master key for the given customer key and mobile key through the smart key API,
 * using the company and auth code from myInfo. The returned slave URL is emitted to the collector,
 * and any error is rethrown to the flow's collector.
 */
package mars.nomad.com.a11_iot_core.repositroy

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import response.ResponseUnwrapper
import app.net.api.SmartKeyApi
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun IotRepositroyImpl.createRoomKeySlaveFlow(customerMasterKeySeq: Int, moblieKey: String, collector: FlowCollector<String>) {
    userNetworkController.waitAndRun {
      val api = api.createPlainApi(SmartKeyApi::class.java)
      ResponseUnwrapper.unwrap(api.addMasterKey(myInfo.companySeq, myInfo.authCode, customerMasterKeySeq, moblieKey))
    }.isSuccessSuspend {
      // A missing slaveURL is emitted as an empty string, so the collector receives a non-null
      // String.
      collector.emit(it.slaveURL ?: "")
    }.isErrorSuspend {
      throw it
    }
  }
