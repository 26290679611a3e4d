// Stand-in of the hotel server: the plain data of the preview and promotion areas (partner hotels, benefits, regions, promotions).
package standin.server

/** Promotions name their hotel by hotel_seq; the hotels hold the region (gugun_code, whose first two digits are the sido). */
const val PROMOTION_SEED = """
{
  "previewHotels": [
    {"company_seq": 1, "hotel_seq": 1, "hotel_name": "Stand-in Hotel", "hotel_info": "Rooms over the harbour", "is_open": 1,
     "popup_contents": "", "popup_link": "", "tag_list": [{"hotel_seq": 1, "hotel_tag_seq": 1, "reg_date": "2024-01-01", "tag": "#harbour"}]},
    {"company_seq": 2, "hotel_seq": 2, "hotel_name": "Hill Lodge", "hotel_info": "Opens in spring", "is_open": 0,
     "popup_contents": "Opening soon", "popup_link": "", "tag_list": []}
  ],
  "benefits": [
    {"benefit_seq": 1, "title": "Free breakfast for members", "link": "https://benefit.example/breakfast", "status": 1, "is_expose": 1,
     "is_period": 0, "is_external_app": 0, "tag_list": [{"benefit_seq": 1, "hotel_tag_seq": 1, "reg_date": "2024-01-01", "tag": "members"}]}
  ],
  "hotels": [
    {"hotel_seq": 1, "hotel_name": "Stand-in Hotel", "gugun_code": "11010"},
    {"hotel_seq": 2, "hotel_name": "Hill Lodge", "gugun_code": "26110"},
    {"hotel_seq": 3, "hotel_name": "Harbour Inn", "gugun_code": "11010"}
  ],
  "sido": [
    {"sido_code": "11", "sido_kr": "서울", "sido_en": "Seoul"},
    {"sido_code": "26", "sido_kr": "부산", "sido_en": "Busan"}
  ],
  "gugun": [
    {"gugun_code": "11010", "sido_code": "11", "gugun_kr": "종로구", "gugun_en": "Jongno-gu"},
    {"gugun_code": "26110", "sido_code": "26", "gugun_kr": "중구", "gugun_en": "Jung-gu"}
  ],
  "groups": [
    {"group_seq": 1, "group_title": "Summer by the sea", "group_intro": "Stays near the water", "group_file_path": "", "group_thumb_file_path": ""},
    {"group_seq": 2, "group_title": "City breaks", "group_intro": "Short stays in town", "group_file_path": "", "group_thumb_file_path": ""}
  ],
  "promotions": [
    {"promotion_seq": 1, "group_seq": 1, "hotel_seq": 1, "pr_title": "Summer package", "pr_sub_title": "Two nights with breakfast",
     "pr_intro": "A room over the harbour", "pr_type": "PACKAGE", "price": 150000, "is_price_vat": "1", "popular": 1, "banner": 1,
     "reservation_start_date": "2024-06-01", "reservation_end_date": "2024-08-31", "reservation_url": "https://book.example/1",
     "contents": [{"contents_seq": 1, "promotion_seq": 1, "title": "Pool", "contents": "Rooftop pool", "sort_num": 1}],
     "items": [{"item_seq": 1, "promotion_seq": 1, "title": "Deluxe room", "sub_title": "Sea view", "sort_num": 1}]},
    {"promotion_seq": 2, "group_seq": 1, "hotel_seq": 2, "pr_title": "Early bird", "pr_sub_title": "20% off", "pr_type": "PROMOTION",
     "price": 90000, "is_price_vat": "0", "popular": 0, "banner": 0, "contents": [], "items": []},
    {"promotion_seq": 3, "group_seq": 2, "hotel_seq": 3, "pr_title": "City weekend", "pr_sub_title": "Late check-out", "pr_type": "PROMOTION",
     "price": 120000, "is_price_vat": "1", "popular": 1, "banner": 0, "contents": [], "items": []}
  ]
}
"""
