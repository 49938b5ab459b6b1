/*
 * Holds two fixed JSON literals built by string concatenation and returned unchanged; nothing is
 * parsed, read from disk or fetched. The preload text is a top-level array grouped by date, while
 * the impress text is a single object whose content keys line up with the field and serialized
 * names in SaxContentBean. Each call returns the same text, so callers may use either method at
 * any time and in any order.
 */
package cn.com.galvevio.sax.mob;

/**
 * 测试用
 */

public class TestClass {
    /**
     * Returns a JSON array with one element per date; each element's "value" list holds ad entries
     * with "adId", "open_adtype", and parallel "src" and "type" arrays of equal length. In every
     * date group the final entry has adId "bottom" with a single image.
     */
    public static String getTestPreloadData() {
        // The src and type arrays pair up by index: for "ka_22823", src[0] is an image address
        // matched with type[0] "image", and src[1] is the plain string "1" matched with
        // "app_splash_jumpover", so not every src element is a URL and a consumer must check the
        // type before loading it. Only one entry carries "customGuideData", and "open_adtype" is
        // empty in every entry but one, which sets it to "4".
        String data = "[{\n" +
                "\t\"date\": \"20220316\",\n" +
                "\t\"value\": [{\n" +
                "\t\t\"adId\": \"00FC94E1975C\",\n" +
                "\t\t\"open_adtype\": \"\",\n" +
                "\t\t\"src\": [\"http://d8.adimg.example/202203/15/1588224.jpg\"],\n" +
                "\t\t\"type\": [\"image\"]\n" +
                "\t}, {\n" +
                "\t\t\"adId\": \"35EE65D95F1C\",\n" +
                "\t\t\"open_adtype\": \"4\",\n" +
                "\t\t\"src\": [\"http://d8.adimg.example/202203/15/1588246.jpg\", \"http://d6.adimg.example/202203/15/1588251.jpg\", \"http://d9.adimg.example/202203/15/1588256.jpg\"],\n" +
                "\t\t\"type\": [\"image\", \"image\", \"image\"]\n" +
                "\t}, {\n" +
                "\t\t\"adId\": \"ka_22823\",\n" +
                "\t\t\"open_adtype\": \"\",\n" +
                "\t\t\"src\": [\"http://s3.adcdn.example/ka/0/11/95898a9f6efda8d0d19bd3dacc5bf155.jpg\", \"1\"],\n" +
                "\t\t\"type\": [\"image\", \"app_splash_jumpover\"],\n" +
                "\t\t\"customGuideData\": \"http://m.media.example/default/20220323/wh/fd715ce97ed0.zip\"\n" +
                "\t}, {\n" +
                "\t\t\"adId\": \"ka_22824\",\n" +
                "\t\t\"open_adtype\": \"\",\n" +
                "\t\t\"src\": [\"http://s3.adcdn.example/ka/4/7/18804e32b531a63e29d1d38791518b93.jpg\", \"1\"],\n" +
                "\t\t\"type\": [\"image\", \"app_splash_jumpover\"]\n" +
                "\t}, {\n" +
                "\t\t\"adId\": \"bottom\",\n" +
                "\t\t\"open_adtype\": \"\",\n" +
                "\t\t\"src\": [\"http://d1.adimg.example/201806/26/1509004.jpg\"],\n" +
                "\t\t\"type\": [\"image\"]\n" +
                "\t}]\n" +
                "}, {\n" +
                "\t\"date\": \"20220317\",\n" +
                "\t\"value\": [{\n" +
                "\t\t\"adId\": \"ka_22802\",\n" +
                "\t\t\"open_adtype\": \"\",\n" +
                "\t\t\"src\": [\"http://s3.adcdn.example/ka/9/6/5f20f27f128f1d45db50a6fe20e66c88.jpg\", \"1\"],\n" +
                "\t\t\"type\": [\"image\", \"app_splash_jumpover\"]\n" +
                "\t}, {\n" +
                "\t\t\"adId\": \"ka_22803\",\n" +
                "\t\t\"open_adtype\": \"\",\n" +
                "\t\t\"src\": [\"http://s3.adcdn.example/ka/10/13/62cc4786c6391187027b7b3bdf24bd16.jpg\", \"1\"],\n" +
                "\t\t\"type\": [\"image\", \"app_splash_jumpover\"]\n" +
                "\t}, {\n" +
                "\t\t\"adId\": \"ka_22830\",\n" +
                "\t\t\"open_adtype\": \"\",\n" +
                "\t\t\"src\": [\"http://s3.adcdn.example/ka/11/15/3ee322fbeb8a14ef3a1b2e6892c5e42f.jpg\", \"1\"],\n" +
                "\t\t\"type\": [\"image\", \"app_splash_jumpover\"]\n" +
                "\t}, {\n" +
                "\t\t\"adId\": \"ka_22837\",\n" +
                "\t\t\"open_adtype\": \"\",\n" +
                "\t\t\"src\": [\"http://s3.adcdn.example/ka/5/8/f66670430c340e64008e45febfbe44e4.jpg\", \"1\"],\n" +
                "\t\t\"type\": [\"image\", \"app_splash_jumpover\"]\n" +
                "\t}, {\n" +
                "\t\t\"adId\": \"ka_22839\",\n" +
                "\t\t\"open_adtype\": \"\",\n" +
                "\t\t\"src\": [\"http://s3.adcdn.example/ka/2/6/6db4f8f0e6dc94200f0987a3e342e487.jpg\", \"1\"],\n" +
                "\t\t\"type\": [\"image\", \"app_splash_jumpover\"]\n" +
                "\t}, {\n" +
                "\t\t\"adId\": \"bottom\",\n" +
                "\t\t\"open_adtype\": \"\",\n" +
                "\t\t\"src\": [\"http://d1.adimg.example/201806/26/1509004.jpg\"],\n" +
                "\t\t\"type\": [\"image\"]\n" +
                "\t}]\n" +
                "}, {\n" +
                "\t\"date\": \"20220318\",\n" +
                "\t\"value\": [{\n" +
                "\t\t\"adId\": \"ka_22823\",\n" +
                "\t\t\"open_adtype\": \"\",\n" +
                "\t\t\"src\": [\"http://s3.adcdn.example/ka/0/11/95898a9f6efda8d0d19bd3dacc5bf155.jpg\", \"1\"],\n" +
                "\t\t\"type\": [\"image\", \"app_splash_jumpover\"]\n" +
                "\t}, {\n" +
                "\t\t\"adId\": \"ka_22826\",\n" +
                "\t\t\"open_adtype\": \"\",\n" +
                "\t\t\"src\": [\"http://s3.adcdn.example/ka/4/2/8fa5e349718d6850c593257e45861581.jpg\", \"1\"],\n" +
                "\t\t\"type\": [\"image\", \"app_splash_jumpover\"]\n" +
                "\t}, {\n" +
                "\t\t\"adId\": \"bottom\",\n" +
                "\t\t\"open_adtype\": \"\",\n" +
                "\t\t\"src\": [\"http://d1.adimg.example/201806/26/1509004.jpg\"],\n" +
                "\t\t\"type\": [\"image\"]\n" +
                "\t}]\n" +
                "}]";

        return data;
    }

    /**
     * Returns one JSON object whose "ad" array has a single slot with id "andrsplashscr" and a
     * one-element "content" array describing a video splash, with type ["app_splash_mp4",
     * "app_splash_jumpover"] paired index by index with src.
     */
    public static String getTestImpressData() {
        // Each \\\" in the Java source becomes \" in the JSON text, so "adext" is a string that
        // itself holds a JSON object and must be parsed a second time, while "guideText" only
        // contains literal quote marks. "freq" is a JSON number although other numeric-looking
        // values such as "begin_time" and "needbar" are strings, and keys like "freq",
        // "begin_time", "end_time" and "lineitem_id" have no matching field in SaxContentBean.
        String data = "{\n" +
                "\t\"ad\": [{\n" +
                "\t\t\"content\": [{\n" +
                "\t\t\t\"adext\": \"{\\\"adid\\\":\\\"3f7ce8e9ba9a\\\",\\\"adunitid\\\":\\\"andrsplashscr\\\"}\",\n" +
                "\t\t\t\"adid\": \"3f7ce8e9ba9a\",\n" +
                "\t\t\t\"bannerText\": \"滑动跳转至详情页\",\n" +
                "\t\t\t\"begin_time\": \"1630308839\",\n" +
                "\t\t\t\"end_time\": \"1630309139\",\n" +
                "\t\t\t\"jumpSensitivityLevel\": \"2\",\n" +
                "\t\t\t\"freq\": 30,\n" +
                "\t\t\t\"lineitem_id\": \"demo_3f7ce8e9ba9a\",\n" +
                "\t\t\t\"link\": [\"https://www.brand.example/\"],\n" +
                "\t\t\t\"needbar\": \"0\",\n" +
                "\t\t\t\"needlogo\": \"0\",\n" +
                "\t\t\t\"promotion_type\": \"sinanews\",\n" +
                "\t\t\t\"buttonType\": \"customGuide\",\n" +
                "\t\t\t\"src\": [\"http://m.media.example/default/20220311/wh/036d81135b12.mp4\", \"1\"],\n" +
                "\t\t\t\"timeout\": \"\",\n" +
                "\t\t\t\"type\": [\"app_splash_mp4\", \"app_splash_jumpover\"],\n" +
                "\t\t\t\"uuid\": \"76db7a3c-b72d-3e70-a8a2-11c220af8c98\",\n" +
                "\t\t\t\"customGuideData\": \"http://m.media.example/default/20220323/wh/fd715ce97ed0.zip\",\n" +
                "\t\t\t\"guideText\": \"跳转至示例品牌\\\"成双\\\"活动页\"\n" +
                "\t\t}],\n" +
                "\t\t\"id\": \"andrsplashscr\"\n" +
                "\t}]\n" +
                "}";
        return data;
    }
}
