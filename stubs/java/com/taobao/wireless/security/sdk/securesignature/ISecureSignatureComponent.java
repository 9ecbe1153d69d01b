// Stand-in for the Taobao security guard's ISecureSignatureComponent (not served), written from
// its caller com.selrenix.SecurityHelper; not the maker's code.
package com.taobao.wireless.security.sdk.securesignature;

import com.taobao.wireless.security.sdk.SecurityGuardParamContext;

public interface ISecureSignatureComponent {
    String signRequest(SecurityGuardParamContext context);
}
