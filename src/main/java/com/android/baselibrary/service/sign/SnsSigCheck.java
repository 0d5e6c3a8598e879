package com.android.baselibrary.service.sign;

import android.util.Base64;

import com.android.baselibrary.sign.OpensnsException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signature: Base64(HmacSHA1(secret, "k1=v1&k2=v2..." with the keys sorted and each value
 * URL-encoded as UTF-8, spaces as %20)). The server checks a request by computing the same over
 * the fields it received, sig left out.
 */
public class SnsSigCheck {

    public static String makeSig(HashMap<String, String> params, String secret) throws OpensnsException {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA1"));
            byte[] hash = mac.doFinal(makeSource(params).getBytes("UTF-8"));
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new OpensnsException(ResultCodeEnum.MAKE_SIGNATURE_ERROR.getCode(), e);
        }
    }

    /**
     * The signed text: every field but sig, sorted by key.
     */
    private static String makeSource(HashMap<String, String> params) throws UnsupportedEncodingException {
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder buffer = new StringBuilder();
        for (String key : keys) {
            if ("sig".equals(key)) {
                continue;
            }
            if (buffer.length() > 0) {
                buffer.append('&');
            }
            buffer.append(key).append('=').append(encodeValue(params.get(key)));
        }
        return buffer.toString();
    }

    private static String encodeValue(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8")
                .replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }
}
