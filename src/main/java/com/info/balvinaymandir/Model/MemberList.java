/*
 * Carries one member from a JSON reply to the detail screen. @SerializedName maps the snake_case
 * JSON keys onto camelCase fields; reference_1_batch and reference_2_batch keep their JSON
 * spelling and need no annotation. The Parcelable half lets the object travel in an Intent extra.
 * The Parcel constructor and writeToParcel must handle the same eighteen strings in the same
 * order, because a Parcel is read by position: a field added to one and not the other shifts every
 * later value.
 */
package com.info.balvinaymandir.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A member of the search results and the member list, handed to MemberDetailActivity under "list".
 */
public class MemberList implements Parcelable {
    @SerializedName("full_name")
    private String fullName;
    /**
     * email, phone, address, specialization and occupation are spelled the same in Java and JSON,
     * so they need no annotation. The JSON key here is therefore "phone", whereas LoginInfo reads
     * "mobile".
     */
    private String email;
    private String phone;
    private String address;
    @SerializedName("country_name")
    private String countryName;
    @SerializedName("state_name")
    private String stateName;
    @SerializedName("city_name")
    private String cityName;
    @SerializedName("batch_year")
    private String batchYear;
    private String specialization;
    private String occupation;
    @SerializedName("profession_name")
    private String professionName;
    @SerializedName("reference_1_name")
    private String reference1Name;
    @SerializedName("reference_1_mobile")
    private String reference1Mobile;
    @SerializedName("reference_2_name")
    private String reference2Name;
    @SerializedName("reference_2_mobile")
    private String reference2Mobile;
    private String reference_1_batch;
    private String reference_2_batch;
    @SerializedName("thumb_image")
    private String thumbImage;

    /**
     * Reads back in exactly the order writeToParcel wrote. If thumbImage were written first, for
     * example, fullName would receive the image string and every other field would shift by one.
     */
    protected MemberList(Parcel in) {
        fullName = in.readString();
        email = in.readString();
        phone = in.readString();
        address = in.readString();
        countryName = in.readString();
        stateName = in.readString();
        cityName = in.readString();
        batchYear = in.readString();
        specialization = in.readString();
        occupation = in.readString();
        professionName = in.readString();
        reference1Name = in.readString();
        reference1Mobile = in.readString();
        reference2Name = in.readString();
        reference2Mobile = in.readString();
        reference_1_batch = in.readString();
        reference_2_batch = in.readString();
        thumbImage = in.readString();
    }

    /**
     * Android finds this public static field by the exact name CREATOR when rebuilding the object
     * from a Parcel, so it must keep that name and modifiers.
     */
    public static final Creator<MemberList> CREATOR = new Creator<MemberList>() {
        @Override
        public MemberList createFromParcel(Parcel in) {
            return new MemberList(in);
        }

        @Override
        public MemberList[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, for callers that unparcel
            // typed arrays.
            return new MemberList[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it as null, so fields missing from the
        // JSON survive the round trip unchanged.
        dest.writeString(fullName);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(address);
        dest.writeString(countryName);
        dest.writeString(stateName);
        dest.writeString(cityName);
        dest.writeString(batchYear);
        dest.writeString(specialization);
        dest.writeString(occupation);
        dest.writeString(professionName);
        dest.writeString(reference1Name);
        dest.writeString(reference1Mobile);
        dest.writeString(reference2Name);
        dest.writeString(reference2Mobile);
        dest.writeString(reference_1_batch);
        dest.writeString(reference_2_batch);
        dest.writeString(thumbImage);
    }

    /**
     * Only getters are offered, so a member's values are fixed once parsed or unparcelled.
     */
    public String getFullName() {
        return fullName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getStateName() {
        return stateName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getBatchYear() {
        return batchYear;
    }

    public String getSpecialization() {
        return specialization;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getProfessionName() {
        return professionName;
    }

    public String getReference1Name() {
        return reference1Name;
    }

    public String getReference1Mobile() {
        return reference1Mobile;
    }

    public String getReference2Name() {
        return reference2Name;
    }

    public String getReference2Mobile() {
        return reference2Mobile;
    }

    public String getReference_1_batch() {
        return reference_1_batch;
    }

    public String getReference_2_batch() {
        return reference_2_batch;
    }

    public String getThumbImage() {
        return thumbImage;
    }
}
