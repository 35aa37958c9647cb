/*
 * Holds the JSON reply listing professions under "response". Each entry is an id and a
 * profession_name string, named exactly as their JSON keys because there is no @SerializedName.
 */
package com.info.balvinaymandir.Model;

import java.util.List;

/**
 * The professions (areas of working) under "response".
 */
public class AreaWorkingList {
    private List<Profession> response;

    public List<Profession> getResponse() {
        return response;
    }

    public static class Profession {
        private String id;
        private String profession_name;

        public String getId() {
            return id;
        }

        public String getProfession_name() {
            return profession_name;
        }
    }
}
