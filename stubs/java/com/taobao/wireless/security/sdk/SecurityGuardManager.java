// Stand-in for the Taobao security guard's SecurityGuardManager (not served), written from its
// caller com.selrenix.SecurityHelper; not the maker's code. No device key store exists here:
// signing gives no signature (null), so the caller falls back to its unsigned protocol 1.0, and
// the static "encryption" is a plain reversible Base64 transform.
package com.taobao.wireless.security.sdk;

import android.content.Context;
import android.util.Base64;

import com.taobao.wireless.security.sdk.securesignature.ISecureSignatureComponent;
import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;

import java.nio.charset.Charset;

public class SecurityGuardManager {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static SecurityGuardManager instance;

    public static synchronized SecurityGuardManager getInstance(Context context) {
        if (instance == null) {
            instance = new SecurityGuardManager();
        }
        return instance;
    }

    public ISecureSignatureComponent getSecureSignatureComp() {
        return new ISecureSignatureComponent() {
            @Override
            public String signRequest(SecurityGuardParamContext context) {
                return null;
            }
        };
    }

    public IStaticDataEncryptComponent getStaticDataEncryptComp() {
        return new IStaticDataEncryptComponent() {
            @Override
            public String staticSafeEncrypt(int mode, String key, String data) {
                return data == null ? null : Base64.encodeToString(data.getBytes(UTF8), Base64.NO_WRAP);
            }

            @Override
            public String staticSafeDecrypt(int mode, String key, String data) {
                try {
                    return data == null ? null : new String(Base64.decode(data, Base64.NO_WRAP), UTF8);
                } catch (IllegalArgumentException e) {
                    return null;
                }
            }
        };
    }
}
