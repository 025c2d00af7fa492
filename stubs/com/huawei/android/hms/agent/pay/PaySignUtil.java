/* Stand-in for Huawei HMS's pay sign helper (a device service, not in any registry), doing the real work
 * with java.security: SHA256withRSA over the sorted non-empty fields, keys in Base64 (PKCS#8, X.509). */
package com.huawei.android.hms.agent.pay;

import android.util.Base64;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;
import java.util.TreeMap;

import com.huawei.hms.support.api.pay.PayResultInfo;

import cc.dkmproxy.framework.util.AKLogUtil;

public class PaySignUtil {

    private static final String ALGORITHM = "SHA256withRSA";

    /** The public fields of a pay request or result but the sign, non-empty, sorted by name, as k=v joined by &. */
    public static String getStringForSign(Object request) {
        TreeMap<String, String> fields = new TreeMap<String, String>();
        for (Field field : request.getClass().getFields()) {
            try {
                Object value = field.get(request);
                if (!Modifier.isStatic(field.getModifiers()) && !"sign".equals(field.getName())
                        && value != null && !value.toString().isEmpty()) {
                    fields.put(field.getName(), value.toString());
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            content.append(content.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        return content.toString();
    }

    /** Signs the content with a Base64 PKCS#8 private key; null when it can't. */
    public static String rsaSign(String content, String privateKey) {
        try {
            Signature signature = Signature.getInstance(ALGORITHM);
            signature.initSign(KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))));
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            AKLogUtil.e("rsaSign", e.toString());
            return null;
        }
    }

    /** Whether the result's sign verifies with a Base64 X.509 public key; false on any failure. */
    public static boolean checkSign(PayResultInfo result, String publicKey) {
        try {
            Signature signature = Signature.getInstance(ALGORITHM);
            signature.initVerify(KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
            signature.update(getStringForSign(result).getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(result.sign, Base64.DEFAULT));
        } catch (Exception e) {
            AKLogUtil.e("checkSign", e.toString());
            return false;
        }
    }
}
