package com.elrinor.cdn.b6g.bean;

import android.os.Parcel;
import android.os.Parcelable;

import h.b.y;

/**
 * The Parcel constructor and writeToParcel must handle fields in the same order and with the same
 * types; otherwise reads go out of step.
 */
public class CardCategory extends y implements Parcelable {

    public boolean isStudiedChinese;
    public boolean isStudiedEnglish;


    public String back_color_type;
    public String img;
    public String name_ch;
    public String name_en;
    public String spell_ep;
    public String spell_ap;
    public String spell_ch;
    public String groupTitle;

    public int cardType;
    public String groupTitle_en;
    public boolean isCollect;
    /**
     * Defaults to "zh", but the Parcel constructor overwrites it with whatever was written, which
     * can be null.
     */
    public String type = "zh";


    public CardCategory() {
    }

    public CardCategory(Parcel in) {
        back_color_type = in.readString();
        img = in.readString();
        name_ch = in.readString();
        name_en = in.readString();
        spell_ep = in.readString();
        spell_ap = in.readString();
        spell_ch = in.readString();
        cardType = in.readInt();
        groupTitle = in.readString();
        groupTitle_en = in.readString();
        // Booleans travel as one byte each, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        isCollect = in.readByte() != 0;
        type = in.readString();
        isStudiedChinese = in.readByte() != 0;
        isStudiedEnglish = in.readByte() != 0;
    }

    public static final Creator<CardCategory> CREATOR = new Creator<CardCategory>() {
        @Override
        public CardCategory createFromParcel(Parcel in) {
            return new CardCategory(in);
        }

        @Override
        public CardCategory[] newArray(int size) {
            return new CardCategory[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(back_color_type);
        dest.writeString(img);
        dest.writeString(name_ch);
        dest.writeString(name_en);
        dest.writeString(spell_ep);
        dest.writeString(spell_ap);
        dest.writeString(spell_ch);
        dest.writeInt(cardType);
        dest.writeString(groupTitle);
        dest.writeString(groupTitle_en);
        dest.writeByte((byte) (isCollect ? 1 : 0));
        dest.writeString(type);
        dest.writeByte((byte) (isStudiedChinese ? 1 : 0));
        dest.writeByte((byte) (isStudiedEnglish ? 1 : 0));
    }
}
