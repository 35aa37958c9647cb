/*
 * One news item, parsed from JSON by field name and passed between screens as a Parcelable. Its
 * four strings are written and read in the same order: title, description, publish_date,
 * news_thumb_img. The Parcel format depends on that order matching.
 */
package com.info.balvinaymandir.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A news item of the news list, handed to NewsActivity under "news". publish_date is yyyy-MM-dd.
 */
public class NewsList implements Parcelable {
    private String title;
    private String description;
    /**
     * Kept as the raw yyyy-MM-dd string. NewsAndPagesTest expects the list and news screens to
     * show it reformatted as dd MMM, yyyy.
     */
    private String publish_date;
    private String news_thumb_img;

    protected NewsList(Parcel in) {
        title = in.readString();
        description = in.readString();
        publish_date = in.readString();
        news_thumb_img = in.readString();
    }

    public static final Creator<NewsList> CREATOR = new Creator<NewsList>() {
        @Override
        public NewsList createFromParcel(Parcel in) {
            return new NewsList(in);
        }

        @Override
        public NewsList[] newArray(int size) {
            return new NewsList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(publish_date);
        dest.writeString(news_thumb_img);
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPublish_date() {
        return publish_date;
    }

    public String getNews_thumb_img() {
        return news_thumb_img;
    }
}
