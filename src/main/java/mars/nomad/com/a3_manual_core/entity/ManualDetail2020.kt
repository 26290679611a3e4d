/*
 * Serializable record for one manual entry whose fields are all nullable and default to null, with
 * a helper that adds a scheme to url and a toString that lists every field.
 */
package mars.nomad.com.a3_manual_core.entity

import java.io.Serializable

data class ManualDetail2020(
var company_seq : Int?=null,
var file_full_path : String?=null,
var hotel_seq : Int?=null,
var manual : String?=null,
var manual_name : String?=null,
var manual_path : String?=null,
var manual_seq : Int?=null,
var order_num : String?=null,
var target_type : String?=null,
var url : String?=null
):Serializable{

 fun getValidUrl() : String?{
  if(url!=null&&!url!!.startsWith("http")){
   url="http://${url!!}"
  }
  return url
 }

 override fun toString(): String {
  return "ManualDetail2020(company_seq=$company_seq, file_full_path=$file_full_path, hotel_seq=$hotel_seq, manual=$manual, manual_name=$manual_name, manual_path=$manual_path, manual_seq=$manual_seq, order_num=$order_num, target_type=$target_type, url=$url)"
 }
}
