/*
 * Realm-persisted model of one card, holding names, spellings, an image, group titles and flags
 * for study and collection, which can also travel in a Parcel. The Parcel constructor must read
 * the fields in exactly the order that writeToParcel writes them. The realmGet$/realmSet$
 * accessors read and write the fields directly and cover every field except type.
 */
package com.elrinor.cdn.b6g.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

public class CardCategory extends RealmObject implements Parcelable {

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
     * Defaults to "zh" for the no-arg constructor, while the Parcel constructor overwrites it with
     * the parcelled value.
     */
    public String type = "zh";


    /**
     * Public no-arg constructor that Realm needs so it can create instances itself.
     */
    public CardCategory() {
    }

    /**
     * Reads 14 values in writeToParcel's order: seven strings, cardType as an int, two group
     * titles, isCollect as a byte, type, then the two study flags as bytes. Any byte other than 0
     * becomes true.
     */
    public CardCategory(Parcel in) {
        back_color_type = in.readString();
        img = in.readString();
        name_ch = in.readString();
        name_en = in.readString();
        spell_ep = in.readString();
        spell_ap = in.readString();
        spell_ch = in.readString();
        // cardType is read here, between spell_ch and groupTitle, which is not the field
        // declaration order; changing either side alone misaligns every later read.
        cardType = in.readInt();
        groupTitle = in.readString();
        groupTitle_en = in.readString();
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
        // Returns 0 because no field holds a file descriptor.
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
        // Booleans are written as 1 or 0 bytes, and the reader maps any non-zero byte to true.
        dest.writeByte((byte) (isCollect ? 1 : 0));
        dest.writeString(type);
        dest.writeByte((byte) (isStudiedChinese ? 1 : 0));
        dest.writeByte((byte) (isStudiedEnglish ? 1 : 0));
    }

    // Accessors in the generated-proxy naming the callers use.
    public boolean realmGet$isStudiedChinese() { return isStudiedChinese; }
    public void realmSet$isStudiedChinese(boolean v) { isStudiedChinese = v; }
    public boolean realmGet$isStudiedEnglish() { return isStudiedEnglish; }
    public void realmSet$isStudiedEnglish(boolean v) { isStudiedEnglish = v; }
    public String realmGet$back_color_type() { return back_color_type; }
    public void realmSet$back_color_type(String v) { back_color_type = v; }
    public String realmGet$img() { return img; }
    public void realmSet$img(String v) { img = v; }
    public String realmGet$name_ch() { return name_ch; }
    public void realmSet$name_ch(String v) { name_ch = v; }
    public String realmGet$name_en() { return name_en; }
    public void realmSet$name_en(String v) { name_en = v; }
    public String realmGet$spell_ep() { return spell_ep; }
    public void realmSet$spell_ep(String v) { spell_ep = v; }
    public String realmGet$spell_ap() { return spell_ap; }
    public void realmSet$spell_ap(String v) { spell_ap = v; }
    public String realmGet$spell_ch() { return spell_ch; }
    public void realmSet$spell_ch(String v) { spell_ch = v; }
    public String realmGet$groupTitle() { return groupTitle; }
    public void realmSet$groupTitle(String v) { groupTitle = v; }
    public int realmGet$cardType() { return cardType; }
    public void realmSet$cardType(int v) { cardType = v; }
    public String realmGet$groupTitle_en() { return groupTitle_en; }
    public void realmSet$groupTitle_en(String v) { groupTitle_en = v; }
    public boolean realmGet$isCollect() { return isCollect; }
    public void realmSet$isCollect(boolean v) { isCollect = v; }
}
