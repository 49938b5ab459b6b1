/*
 * Keeps one process-wide session id in a static field. getSeId hashes a random UUID, the current
 * time and a three-digit random number, then keeps the first ten characters. Clearing it through
 * setSeId forces a new id on the next read. If the hash is shorter than ten characters, nothing is
 * stored and the empty id is returned.
 */
package cn.com.galvevio.sports.stat;

import com.sina.snbaselib.SNTextUtils;
import com.sina.snbaselib.util.Md5Util;

import java.util.Random;
import java.util.UUID;

public class SeIdHelper {

    private static String seId = "";

    public static String getSeId() {
        if(SNTextUtils.isEmpty(seId)) {
            String sd = UUID.randomUUID().toString()+String.valueOf(System.currentTimeMillis())+(new Random().nextInt(900)+100);
            String md5 = Md5Util.md5Sixteen(sd);
            if(!SNTextUtils.isEmpty(md5) && md5.length() >= 10) {
                md5 = md5.substring(0,10);
                setSeId(md5);
            }
        }
        return seId;
    }


    public static void setSeId(String md5Id) {
        seId = md5Id;
    }
}
