/*
 * Stand-in for the WeChat open SDK's SendAuth (not served): an auth request.
 */
package com.tencent.mm.opensdk.modelmsg;

public class SendAuth {
    public static class Req {
        public String scope;
        public String state;
    }
}
