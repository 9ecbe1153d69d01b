// Stand-in for the Taobao security guard's SecurityGuardParamContext (not served), written from
// its caller com.selrenix.SecurityHelper; not the maker's code.
package com.taobao.wireless.security.sdk;

import java.util.HashMap;
import java.util.Map;

public class SecurityGuardParamContext {
    public String appKey;
    public Map<String, String> paramMap = new HashMap<>();
    public int requestType;
}
