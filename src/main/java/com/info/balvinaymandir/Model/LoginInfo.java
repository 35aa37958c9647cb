/*
 * Holds the logged-in member's profile as parsed from JSON. It exposes each value through a getter
 * and offers no setters or constructor, so values come only from parsing. Every field is a String,
 * ids and years included. A field whose key is absent from the JSON stays null.
 */
package com.info.balvinaymandir.Model;

/**
 * The signed-in member, read from the "response" object of the login reply kept under USER_DETAIL.
 */
public class LoginInfo {
    private String user_id;
    private String full_name;
    private String email;
    private String mobile;
    /**
     * Country, state and batch are each kept twice, once as an id and once as a display name
     * (country_id with country_name, batch_id with batch_year). Profession follows the same
     * pattern further down.
     */
    private String country_id;
    private String country_name;
    private String state_id;
    private String state_name;
    private String city;
    private String city_name;
    private String address;
    private String batch_year;
    private String batch_id;
    private String reference_1_batch;
    /**
     * Each reference's batch is likewise held as both text and id.
     */
    private String reference_1_batch_id;
    private String reference_2_batch;
    private String reference_2_batch_id;
    private String blood_group;
    private String occupation;
    private String profession_name;
    private String profession_id;
    private String specialization;
    private String reference_1_name;
    private String reference_1_mobile;
    private String reference_2_name;
    private String reference_2_mobile;
    /**
     * The picture is kept only as the string the JSON gives.
     */
    private String thumb_image;

    public String getUser_id() {
        return user_id;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCountry_id() {
        return country_id;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getState_id() {
        return state_id;
    }

    public String getState_name() {
        return state_name;
    }

    public String getCity() {
        return city;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getAddress() {
        return address;
    }

    public String getBatch_year() {
        return batch_year;
    }

    public String getBatch_id() {
        return batch_id;
    }

    public String getReference_1_batch() {
        return reference_1_batch;
    }

    public String getReference_1_batch_id() {
        return reference_1_batch_id;
    }

    public String getReference_2_batch() {
        return reference_2_batch;
    }

    public String getReference_2_batch_id() {
        return reference_2_batch_id;
    }

    public String getBlood_group() {
        return blood_group;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getProfession_name() {
        return profession_name;
    }

    public String getProfession_id() {
        return profession_id;
    }

    public String getSpecialization() {
        return specialization;
    }

    public String getReference_1_name() {
        return reference_1_name;
    }

    public String getReference_1_mobile() {
        return reference_1_mobile;
    }

    public String getReference_2_name() {
        return reference_2_name;
    }

    public String getReference_2_mobile() {
        return reference_2_mobile;
    }

    public String getThumb_image() {
        return thumb_image;
    }
}
