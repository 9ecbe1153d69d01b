// Stand-in for the Taobao security guard's IStaticDataEncryptComponent (not served), written
// from its caller com.selrenix.SecurityHelper; not the maker's code.
package com.taobao.wireless.security.sdk.staticdataencrypt;

public interface IStaticDataEncryptComponent {
    String staticSafeEncrypt(int mode, String key, String data);

    String staticSafeDecrypt(int mode, String key, String data);
}
