/*
 * Holds a configuration payload: a data object with three string lists (intercepts and two
 * local-cache lists) and two lists of key/value pairs. No field is assigned anywhere in these
 * classes, so every getter returns null unless something fills the fields reflectively, as a JSON
 * parser does.
 */
package com.nortano.game.data;

import java.util.List;

public class GameConfig {
    private ConfigData data;

    public ConfigData getData() {
        return data;
    }

    public static class ConfigData {
        private List<String> intercepts;
        private List<ServerEntry> serverEntries;
        private List<HostPair> ports;
        private List<String> localCacheWhiteList;
        private List<String> localCacheBlackList;

        public List<String> getIntercepts() {
            return intercepts;
        }

        public List<ServerEntry> getServerEntries() {
            return serverEntries;
        }

        public List<HostPair> getPorts() {
            return ports;
        }

        public List<String> getLocalCacheWhiteList() {
            return localCacheWhiteList;
        }

        public List<String> getLocalCacheBlackList() {
            return localCacheBlackList;
        }

        /**
         * ServerEntry and HostPair have the same shape, a key string and a value string. They
         * differ only in which list holds them, serverEntries or ports.
         */
        public static class ServerEntry {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }
        }

        public static class HostPair {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
