/*
 * IotRemote describes either a single remote device or a GROUP whose items hold child IotRemote
 * records. For a group, the type checks look only at the first child. checkLampSwitch maps a
 * numeric device_code of 1 to 16 onto the matching IotRemoteLampState field, and for any other
 * code asks each child and reports 1 if any child is on. The code helpers flatten a group's child
 * codes into a comma-joined string or a list.
 */
package mars.nomad.com.a11_iot_core.entity

import logging.ErrorLogger
import java.io.Serializable

data class IotRemote(
    var gateway_seq: Int? = 0,
    var group_seq: Int? = 0,
    var device_seq: Int? = 0,
    var device_name: String? = "",
    var device_code: String? = "",
    var device_type: String? = "",
    var rcu_type: String? = "",
    var items: MutableList<IotRemote>? = mutableListOf(),

    ): Serializable {

    // DeviceType 이 LAMP 인 경우 조명 리모컨으로 간주
    fun isLamp() : Boolean {
        if(device_type == "LAMP")
            return true

        // GROUP 이면 첫 번째 item 이 LAMP 인지
        if(device_type == "GROUP")
            // Only the first child decides, so a group whose first item is not LAMP returns false.
            // "GROUP" is matched exactly here, while isGroup ignores case.
            return items?.firstOrNull()?.device_type == "LAMP"


        return false
    }

    // DeviceType 이 TEMPERATURE 인 경우 온습도 센서로 간주
    fun isTemperature() : Boolean {
        if(device_type == "TEMPERATURE")
            return true

        // GROUP 이면 첫 번째 item 이 TEMPERATURE 인지
        if(device_type == "GROUP")
            return items?.firstOrNull()?.device_type == "TEMPERATURE"

        return false
    }

    // 조명 리모컨인 경우 상태를 조회하여 켜져있는지 리턴
    fun checkLampSwitch(state: IotRemoteLampState) : Int? {

        // device_code 로 조명 번호를 판단
        when(device_code?.toIntOrNull() ?: 0) {
            // A null or non-numeric device_code becomes 0 and falls to else. For example "3"
            // returns lampState3, while "17" or "" goes to the group branch.
            1 -> return state.lampState1
            2 -> return state.lampState2
            3 -> return state.lampState3
            4 -> return state.lampState4
            5 -> return state.lampState5
            6 -> return state.lampState6
            7 -> return state.lampState7
            8 -> return state.lampState8
            9 -> return state.lampState9
            10 -> return state.lampState10
            11 -> return state.lampState11
            12 -> return state.lampState12
            13 -> return state.lampState13
            14 -> return state.lampState14
            15 -> return state.lampState15
            16 -> return state.lampState16
            else -> {
                // 그룹 경우
                val switchedOn = this.items?.filter {
                    it.checkLampSwitch(state) == 1
                }

                // With no items, or no child returning 1, the result is 0. Children with codes
                // outside 1 to 16 recurse into their own items.
                return if (switchedOn.isNullOrEmpty()) 0 else 1
            }
        }
    }

    fun isGroup() : Boolean {
        return this.device_type.equals("GROUP",true)
    }

    fun getDeviceCode(): String  {

        try {

            if(!isGroup()) {
                // A null device_code becomes the text "null" here.
                return this.device_code.toString()
            }

            val items = this.items
            if(items.isNullOrEmpty()) {
                return ""
            }

            // Children coded "1" and "3" give "1,3".
            val codes = items.map { it.device_code.toString() }
            return codes.joinToString(",")
        }
        catch (e:Exception) {
            ErrorLogger.errLog()
            return ""
        }
    }

    fun getDeviceCodeList() : MutableList<String>  {

        val codes = mutableListOf<String>()

        try {

            if(this.isGroup()) {
                items?.forEach {
                    codes.add(it.device_code.toString())
                }
            }
            else {
                // A null code for a non-group becomes "", unlike getDeviceCode, which returns
                // "null".
                codes.add(this.device_code ?: "")
            }
        }
        catch (e:Exception) {
            ErrorLogger.errLog()
        }

        return codes
    }
}
