// Stand-in of the hotel server: the plain data it starts with (one hotel, one room, a demo guest, the texts of its error codes).
package standin.server

/**
 * Passwords are kept as the app sends them: for NORMAL and TEMP accounts that is
 * DigestUtils.hashToBase64 of the typed password, which is "" while the digest's name stays hidden.
 */
const val SEED = """
{
  "hotels": [
    {"company_seq": 1, "hotel_seq": 1, "hotel_id": "H0001", "hotel_name": "Stand-in Hotel", "hotel_address": "1 Harbour Road",
     "hotel_lang": "ko", "hotel_status": 1, "lan": "37.5665", "lon": "126.9780", "default_check_out": "11:00"}
  ],
  "rooms": [
    {"company_seq": 1, "hotel_seq": 1, "room_building_seq": 1, "room_floor_seq": 3, "room_seq": 301, "room_name": "301",
     "room_building_name": "A", "auth_code": "12345"}
  ],
  "customTypes": [
    {"type_seq": 1, "type_name": "Business", "type_target": "USER", "emoticon": "", "order_num": 1},
    {"type_seq": 2, "type_name": "Leisure", "type_target": "USER", "emoticon": "", "order_num": 2}
  ],
  "languages": [
    {"code": "err01", "kr": "가입되지 않은 계정입니다.", "en": "There is no such account.", "lang_version": 1},
    {"code": "err02", "kr": "비밀번호가 맞지 않습니다.", "en": "The password is wrong.", "lang_version": 1},
    {"code": "err03", "kr": "이미 가입된 아이디입니다.", "en": "This id is taken.", "lang_version": 1},
    {"code": "err04", "kr": "이미 사용 중인 닉네임입니다.", "en": "This nickname is taken.", "lang_version": 1},
    {"code": "err05", "kr": "인증번호가 맞지 않습니다.", "en": "The code is wrong.", "lang_version": 1},
    {"code": "errEXIST_PHONE", "kr": "가입되어있는 핸드폰 번호입니다.", "en": "This phone number is taken.", "lang_version": 1}
  ],
  "guests": [
    {"user_id": "U1", "login_id": "guest@hotel.test", "join_type": "NORMAL", "user_type": "USER", "user_name": "Demo Guest",
     "nick_name": "demo", "email": "guest@hotel.test", "phone": "01012345678", "country_code": "82", "status": 1, "password": ""}
  ]
}
"""
