/*
 * Describes one interception target as two ip/port pairs, one for HTTPS and one for HTTP, held in
 * two nested classes of identical shape. There are no setters, so the fields are filled only
 * reflectively, for example by InterceptHostsConverter's Gson parsing. A port absent from the data
 * reads as 0.
 */
package com.nortano.game.data.bean;

import java.io.Serializable;

public class InterceptHostsBean implements Serializable {
    public static class HttpsBean implements Serializable {
        private String ip;
        private int port;

        public String getIp() {
            return ip;
        }

        public int getPort() {
            return port;
        }
    }

    public static class HttpBean implements Serializable {
        private String ip;
        private int port;

        public String getIp() {
            return ip;
        }

        public int getPort() {
            return port;
        }
    }

    private HttpsBean https;
    private HttpBean http;

    public HttpsBean getHttps() {
        return https;
    }

    public HttpBean getHttp() {
        return http;
    }
}
