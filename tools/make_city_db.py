#!/usr/bin/env python3
# Writes the city database that app.cities.CitiesDatabaseHelper copies from res/raw and
# CityProvider serves: src/main/res/raw/citysofweather_new (a SQLite file).
# Usage: python3 tools/make_city_db.py [output] [dbversion]
#
# Layout (app.city2.CityUtil reads the city and top-level tables by position):
#   dbversion(_id, dbversion)            one row, _id 0
#   local_citys, oversea_citys           0 _id, 1 id, 2 chinese_name, 3 toplevel_id, 4 country_id,
#                                        5 local_name, 6 importance_level, 7 english_name,
#                                        8..24 the localized names (LANGS), 25 ishot
#   local_provinces, oversea_countrys,   0 _id, 1 id, 2 chinese_name, 3 country_id, 4 local_name,
#   local_countrys                       5 english_name, 6..22 the localized names (LANGS)
# Chinese cities (local tables) have ids "CN" + station number and their pinyin as english_name,
# which is where name searches in Latin letters look. A localized name is the place's own name
# in the language of its own country, else the English name.
import os
import sqlite3
import sys

LANGS = ["brazil", "russian", "lebanon", "pakistan", "kazakhstan", "israel", "trkiye", "arab",
         "cambodia", "filipino", "malaysia", "vietnam", "thailand", "indonesia", "korea", "japan",
         "yindi"]

# The localized-name column of each country's own language.
COUNTRY_LANG = {"BR": "brazil", "RU": "russian", "FR": "lebanon", "PK": "pakistan",
                "KZ": "kazakhstan", "IL": "israel", "TR": "trkiye", "AE": "arab", "SA": "arab",
                "EG": "arab", "LB": "arab", "KH": "cambodia", "PH": "filipino", "MY": "malaysia",
                "VN": "vietnam", "TH": "thailand", "ID": "indonesia", "KR": "korea",
                "JP": "japan", "IN": "yindi"}

# id, chinese_name, english_name (pinyin)
LOCAL_PROVINCES = [
    ("CN10101", "北京", "Beijing"), ("CN10102", "上海", "Shanghai"),
    ("CN10103", "天津", "Tianjin"), ("CN10104", "重庆", "Chongqing"),
    ("CN10105", "黑龙江", "Heilongjiang"), ("CN10107", "辽宁", "Liaoning"),
    ("CN10111", "陕西", "Shaanxi"), ("CN10112", "山东", "Shandong"),
    ("CN10113", "新疆", "Xinjiang"), ("CN10114", "西藏", "Xizang"),
    ("CN10118", "河南", "Henan"), ("CN10119", "江苏", "Jiangsu"),
    ("CN10120", "湖北", "Hubei"), ("CN10121", "浙江", "Zhejiang"),
    ("CN10123", "福建", "Fujian"), ("CN10125", "湖南", "Hunan"),
    ("CN10127", "四川", "Sichuan"), ("CN10128", "广东", "Guangdong"),
    ("CN10129", "云南", "Yunnan"), ("CN10131", "海南", "Hainan"),
    ("CN10132", "香港", "Hong Kong"), ("CN10133", "澳门", "Macau"),
]

# id, chinese_name, english_name (pinyin), province id, importance_level, ishot
LOCAL_CITIES = [
    ("CN101010100", "北京", "Beijing", "CN10101", 3, 1),
    ("CN101020100", "上海", "Shanghai", "CN10102", 3, 1),
    ("CN101030100", "天津", "Tianjin", "CN10103", 2, 1),
    ("CN101040100", "重庆", "Chongqing", "CN10104", 2, 1),
    ("CN101050101", "哈尔滨", "Haerbin", "CN10105", 2, 0),
    ("CN101070101", "沈阳", "Shenyang", "CN10107", 2, 0),
    ("CN101070201", "大连", "Dalian", "CN10107", 1, 0),
    ("CN101110101", "西安", "Xian", "CN10111", 2, 1),
    ("CN101120101", "济南", "Jinan", "CN10112", 2, 0),
    ("CN101120201", "青岛", "Qingdao", "CN10112", 1, 0),
    ("CN101130101", "乌鲁木齐", "Wulumuqi", "CN10113", 1, 0),
    ("CN101140101", "拉萨", "Lasa", "CN10114", 1, 0),
    ("CN101180101", "郑州", "Zhengzhou", "CN10118", 2, 0),
    ("CN101190101", "南京", "Nanjing", "CN10119", 2, 1),
    ("CN101190401", "苏州", "Suzhou", "CN10119", 1, 0),
    ("CN101200101", "武汉", "Wuhan", "CN10120", 2, 1),
    ("CN101210101", "杭州", "Hangzhou", "CN10121", 2, 1),
    ("CN101210401", "宁波", "Ningbo", "CN10121", 1, 0),
    ("CN101230101", "福州", "Fuzhou", "CN10123", 1, 0),
    ("CN101230201", "厦门", "Xiamen", "CN10123", 1, 0),
    ("CN101250101", "长沙", "Changsha", "CN10125", 2, 0),
    ("CN101270101", "成都", "Chengdu", "CN10127", 2, 1),
    ("CN101280101", "广州", "Guangzhou", "CN10128", 3, 1),
    ("CN101280601", "深圳", "Shenzhen", "CN10128", 3, 1),
    ("CN101290101", "昆明", "Kunming", "CN10129", 1, 0),
    ("CN101310101", "海口", "Haikou", "CN10131", 1, 0),
    ("CN101310201", "三亚", "Sanya", "CN10131", 1, 0),
    ("CN101320101", "香港", "Hong Kong", "CN10132", 2, 1),
    ("CN101330101", "澳门", "Macau", "CN10133", 1, 0),
]

# The countries the local (Chinese) service covers.
LOCAL_COUNTRIES = [("CN", "中国", "China", "中国")]

# id (ISO 3166 code), chinese_name, english_name, local_name
OVERSEA_COUNTRIES = [
    ("CN", "中国", "China", "中国"), ("JP", "日本", "Japan", "日本"),
    ("KR", "韩国", "South Korea", "대한민국"), ("SG", "新加坡", "Singapore", "Singapore"),
    ("TH", "泰国", "Thailand", "ประเทศไทย"), ("VN", "越南", "Vietnam", "Việt Nam"),
    ("MY", "马来西亚", "Malaysia", "Malaysia"), ("ID", "印度尼西亚", "Indonesia", "Indonesia"),
    ("PH", "菲律宾", "Philippines", "Pilipinas"), ("IN", "印度", "India", "भारत"),
    ("PK", "巴基斯坦", "Pakistan", "پاکستان"), ("AE", "阿联酋", "United Arab Emirates", "الإمارات"),
    ("SA", "沙特阿拉伯", "Saudi Arabia", "السعودية"), ("TR", "土耳其", "Turkey", "Türkiye"),
    ("RU", "俄罗斯", "Russia", "Россия"), ("KZ", "哈萨克斯坦", "Kazakhstan", "Қазақстан"),
    ("IL", "以色列", "Israel", "ישראל"), ("KH", "柬埔寨", "Cambodia", "កម្ពុជា"),
    ("LB", "黎巴嫩", "Lebanon", "لبنان"), ("EG", "埃及", "Egypt", "مصر"),
    ("GB", "英国", "United Kingdom", "United Kingdom"), ("FR", "法国", "France", "France"),
    ("DE", "德国", "Germany", "Deutschland"), ("US", "美国", "United States", "United States"),
    ("BR", "巴西", "Brazil", "Brasil"), ("AU", "澳大利亚", "Australia", "Australia"),
]

# id, chinese_name, english_name, country id, importance_level, ishot, local_name
OVERSEA_CITIES = [
    ("1816670", "北京", "Beijing", "CN", 3, 1, "北京"),
    ("1796236", "上海", "Shanghai", "CN", 3, 1, "上海"),
    ("1809858", "广州", "Guangzhou", "CN", 2, 0, "广州"),
    ("1795565", "深圳", "Shenzhen", "CN", 2, 0, "深圳"),
    ("1819729", "香港", "Hong Kong", "CN", 2, 1, "香港"),
    ("1850147", "东京", "Tokyo", "JP", 3, 1, "東京"),
    ("1853909", "大阪", "Osaka", "JP", 2, 0, "大阪"),
    ("1835848", "首尔", "Seoul", "KR", 3, 1, "서울"),
    ("1838524", "釜山", "Busan", "KR", 2, 0, "부산"),
    ("1880252", "新加坡", "Singapore", "SG", 3, 1, "Singapore"),
    ("1609350", "曼谷", "Bangkok", "TH", 3, 1, "กรุงเทพมหานคร"),
    ("1581130", "河内", "Hanoi", "VN", 2, 0, "Hà Nội"),
    ("1566083", "胡志明市", "Ho Chi Minh City", "VN", 2, 0, "Thành phố Hồ Chí Minh"),
    ("1735161", "吉隆坡", "Kuala Lumpur", "MY", 3, 0, "Kuala Lumpur"),
    ("1642911", "雅加达", "Jakarta", "ID", 3, 0, "Jakarta"),
    ("1701668", "马尼拉", "Manila", "PH", 3, 0, "Maynila"),
    ("1261481", "新德里", "New Delhi", "IN", 3, 1, "नई दिल्ली"),
    ("1275339", "孟买", "Mumbai", "IN", 2, 0, "मुंबई"),
    ("1174872", "卡拉奇", "Karachi", "PK", 2, 0, "کراچی"),
    ("292223", "迪拜", "Dubai", "AE", 3, 1, "دبي"),
    ("108410", "利雅得", "Riyadh", "SA", 3, 0, "الرياض"),
    ("745044", "伊斯坦布尔", "Istanbul", "TR", 3, 0, "İstanbul"),
    ("524901", "莫斯科", "Moscow", "RU", 3, 1, "Москва"),
    ("1526384", "阿拉木图", "Almaty", "KZ", 2, 0, "Алматы"),
    ("293397", "特拉维夫", "Tel Aviv", "IL", 2, 0, "תל אביב"),
    ("1821306", "金边", "Phnom Penh", "KH", 2, 0, "ភ្នំពេញ"),
    ("276781", "贝鲁特", "Beirut", "LB", 2, 0, "بيروت"),
    ("360630", "开罗", "Cairo", "EG", 3, 0, "القاهرة"),
    ("2643743", "伦敦", "London", "GB", 3, 1, "London"),
    ("2988507", "巴黎", "Paris", "FR", 3, 1, "Paris"),
    ("2950159", "柏林", "Berlin", "DE", 3, 0, "Berlin"),
    ("5128581", "纽约", "New York", "US", 3, 1, "New York"),
    ("5368361", "洛杉矶", "Los Angeles", "US", 2, 0, "Los Angeles"),
    ("3448439", "圣保罗", "Sao Paulo", "BR", 3, 0, "São Paulo"),
    ("2147714", "悉尼", "Sydney", "AU", 3, 1, "Sydney"),
]

NAME_COLUMNS = ", ".join("%s_name TEXT" % lang for lang in LANGS)


def localized(english, country, local):
    own = COUNTRY_LANG.get(country)
    return [local if lang == own else english for lang in LANGS]


def create(db):
    db.execute("CREATE TABLE dbversion (_id INTEGER PRIMARY KEY, dbversion TEXT)")
    for table in ("local_citys", "oversea_citys"):
        db.execute("CREATE TABLE %s (_id INTEGER PRIMARY KEY, id TEXT, chinese_name TEXT, "
                   "toplevel_id TEXT, country_id TEXT, local_name TEXT, importance_level INTEGER, "
                   "english_name TEXT, %s, ishot INTEGER)" % (table, NAME_COLUMNS))
    for table in ("local_provinces", "local_countrys", "oversea_countrys"):
        db.execute("CREATE TABLE %s (_id INTEGER PRIMARY KEY, id TEXT, chinese_name TEXT, "
                   "country_id TEXT, local_name TEXT, english_name TEXT, %s)" % (table, NAME_COLUMNS))


def insert(db, table, row):
    db.execute("INSERT INTO %s VALUES (NULL%s)" % (table, ", ?" * len(row)), row)


def fill(db, version):
    db.execute("INSERT INTO dbversion VALUES (0, ?)", (str(version),))
    for cid, zh, en, province, level, hot in LOCAL_CITIES:
        insert(db, "local_citys", [cid, zh, province, "CN", zh, level, en]
               + localized(en, "CN", zh) + [hot])
    for pid, zh, en in LOCAL_PROVINCES:
        insert(db, "local_provinces", [pid, zh, "CN", zh, en] + localized(en, "CN", zh))
    for cid, zh, en, local in LOCAL_COUNTRIES:
        insert(db, "local_countrys", [cid, zh, cid, local, en] + localized(en, cid, local))
    for cid, zh, en, country, level, hot, local in OVERSEA_CITIES:
        insert(db, "oversea_citys", [cid, zh, country, country, local, level, en]
               + localized(en, country, local) + [hot])
    for cid, zh, en, local in OVERSEA_COUNTRIES:
        insert(db, "oversea_countrys", [cid, zh, cid, local, en] + localized(en, cid, local))


def main():
    root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
    out = sys.argv[1] if len(sys.argv) > 1 else os.path.join(root, "src", "main", "res", "raw",
                                                             "citysofweather_new")
    version = int(sys.argv[2]) if len(sys.argv) > 2 else 1
    os.makedirs(os.path.dirname(os.path.abspath(out)), exist_ok=True)
    if os.path.exists(out):
        os.remove(out)
    db = sqlite3.connect(out)
    create(db)
    fill(db, version)
    db.commit()
    db.execute("VACUUM")
    db.close()


if __name__ == "__main__":
    main()
