package com.melvabex.pidou.api.response;

/**
 * Answer of the IP lookup: code 0 means data holds the caller's location.
 */
public class TaoBaoIp {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    /**
     * The caller's location.
     */
    public static class Data {
        private String city;

        public String getCity() {
            return city;
        }
    }
}
