/*
 * Keeps a static activity reference used as the Context for telephony lookups, and offers three
 * helpers: a blocking JSON POST that returns the response body, a SIM-based region code, and a
 * carrier code from 1 to 3. setActivity must run before getProvinceCode or getOperatorType, which
 * use the activity without a null check. getProvinceCode calls getOperatorType only when the ICCID
 * is long enough. httpPost does network I/O on the calling thread, so Android requires calling it
 * off the main thread.
 */
package com.lanrodex.xcxxl.comm;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lanrodex.xcxxl.vivo.XcXxlActivity;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkHelper {
    public static XcXxlActivity activity;
    public static void setActivity(XcXxlActivity activityobj){
        activity = activityobj;
    }

    /**
     * Sends data as the JSON request body and returns the response lines joined with no
     * separators. Any exception is swallowed, including the one getInputStream throws on HTTP
     * error codes, and the method then returns whatever was read so far, usually an empty string.
     */
    public static String httpPost(String url, String data) {
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        DataInputStream is = null;
        String result = "";
        try {
            URL urlObj = new URL(url);
            conn = (HttpURLConnection) urlObj.openConnection();
            // Both timeouts are 50000 ms, so a stalled server can block the caller for up to 50
            // seconds while connecting and again on each read.
            conn.setConnectTimeout(50000);
            conn.setReadTimeout(50000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");

            OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
            // getOutputStream has already opened the connection, so this connect call has no
            // further effect.
            conn.connect();
            writer.write(data);
            writer.flush();
            writer.close();

            String line;
            is =  new DataInputStream(conn.getInputStream());
            reader = new BufferedReader(new InputStreamReader(is,"utf-8"));
            while((line = reader.readLine()) != null){
                result += line;
            }
        } catch (Exception e) {

        } finally {
            // The stream and the reader are closed separately, each with its own catch, so one
            // failure does not skip the other close or the disconnect.
            try {
                if(is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if(reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    // 获取省份
    public static String getProvinceCode() {
        String provinceCode = "";
        try {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
            String ccidNum = tm.getSimSerialNumber();
            provinceCode = ccidNum;
        } catch (Exception e) {

        }
        // A null ICCID or one shorter than 9 characters falls back to "24". Otherwise, carrier
        // code 2 or 3 yields "32", and any other code takes the ICCID characters at indexes 8 and
        // 9.
        if(provinceCode == null || provinceCode.length() < 9) {
            provinceCode = "24";
        }else{
            String province = "";
            int operatorNum = getOperatorType();//运营商类型 1 移动 2 联通 3 电信
            switch (operatorNum) {
                case 2:
                    province = "32";//联通默认32
                    break;
                case 3:
                    province = "32";//电信默认32
                    break;
                case 1: {
                    // Drops a leading zero from the two digits: "05" becomes "5", while "12" stays
                    // "12".
                    province = provinceCode.substring(8, 10);
                    String result = String.valueOf(province.charAt(0));
                    if (Integer.parseInt(result) != 0) {
                        result += String.valueOf(province.charAt(1));
                    } else {
                        result = String.valueOf(province.charAt(1));
                    }
                    Log.d("cocos2d-x debug info", "ResultInfo=getMMprovince()=index=" + result);
                    province = result;
                    break;
                }
                // Same two-digit extraction as case 1, without the log line.
                default: {
                    province = provinceCode.substring(8, 10);
                    String result = String.valueOf(province.charAt(0));
                    if (Integer.parseInt(result) != 0) {
                        result += String.valueOf(province.charAt(1));
                    } else {
                        result = String.valueOf(province.charAt(1));
                    }
                    province = result;
                    break;
                }
            }
            provinceCode = province;
            Log.d("cocos2d-x debug info", "ResultInfo=" + "省份" + "   = " + provinceCode);
        }
        return provinceCode;
    }

    /**
     * Starts at 1 and checks only one source: the IMSI prefix when an IMSI exists, otherwise the
     * exact SIM operator code when that exists, otherwise the ICCID prefix. A source that is
     * present but unmatched leaves the result at 1, and later sources are not consulted.
     */
    public static int getOperatorType() {
        String operator = "";
        String imsiNumber = "";
        String ccidNum = "";
        int operatorNum = 1;
        // If a lookup throws, such as a SecurityException, that value and any later ones stay
        // empty strings, which sends the checks below to the next source.
        try {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            operator = tm.getSimOperator();//获取运营商编号
            imsiNumber = tm.getSubscriberId();//获取IMSI
            ccidNum = tm.getSimSerialNumber();//获取ICCID
        } catch (Exception e) {
        }
        // 无IMSI时依次用运营商编号、ICCID判断
        if (imsiNumber == null || imsiNumber.isEmpty()) {
            Log.d("cocos2d-x debug info", "operator222");
            if(operator == null || operator.isEmpty()) {
                Log.d("cocos2d-x debug info", "ccidNum  = " + "");
                if (ccidNum != null && !ccidNum.isEmpty()) {
                    if (ccidNum.startsWith("898600") || ccidNum.startsWith("898602")) {
                        //中国移动
                        operatorNum = 1;
                    } else if (ccidNum.startsWith("898601")) {
                        //中国联通
                        operatorNum = 2;
                    } else if (ccidNum.startsWith("898603")) {
                        //中国电信
                        operatorNum = 3;
                    }
                }
            }else{
                if (operator.equals("46000") || operator.equals("46002") ||
                        operator.equals("46007") || operator.equals("46020")) {
                    //中国移动
                    operatorNum = 1;
                } else if (operator.equals("46001") || operator.equals("46006") ||
                        operator.equals("46009")) {
                    //中国联通
                    operatorNum = 2;
                } else if (operator.equals("46003") || operator.equals("46005") ||
                        operator.equals("46011")) {
                    //中国电信
                    operatorNum = 3;
                }
            }
        }else{
            Log.d("cocos2d-x debug info", "IMSI  = " + imsiNumber);
            // Prefix match: for example, an IMSI beginning with 46001 gives 2, while an unlisted
            // prefix keeps the default of 1.
            if (imsiNumber.startsWith("46000") || imsiNumber.startsWith("46002") ||
                    imsiNumber.startsWith("46007") || imsiNumber.startsWith("46020")) {
                //中国移动
                operatorNum = 1;
            } else if (imsiNumber.startsWith("46001") || imsiNumber.startsWith("46006") ||
                    imsiNumber.startsWith("46009")) {
                //中国联通
                operatorNum = 2;
            } else if (imsiNumber.startsWith("46003") || imsiNumber.startsWith("46005") ||
                    imsiNumber.startsWith("46011")) {
                //中国电信
                operatorNum = 3;
            }
        }
        Log.d("cocos2d-x debug info", "mobileState = " + operatorNum);
        return operatorNum;
    }
}
