package com.info.balvinaymandir.Model;

import java.util.List;

/**
 * A server list of id and name pairs under "response": countries, states, cities and batch years.
 */
public class NameList {
    private List<Item> response;

    public List<Item> getResponse() {
        return response;
    }

    public static class Item {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
