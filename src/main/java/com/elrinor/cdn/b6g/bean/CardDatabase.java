/*
 * Realm-persisted record for one card group, holding a pro flag, a type, titles, an image, a
 * childResult string, study state and flags, two timestamps and a tryUseDate string. It can also
 * be parcelled to pass between components. The Parcel constructor mirrors writeToParcel field by
 * field, so the two must change together. The accessors read and write fields directly;
 * studyState, updateTime and cardUnlockTime have setters only.
 */
package com.elrinor.cdn.b6g.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

public class CardDatabase extends RealmObject implements Parcelable {
    public int isPro;
    public int cardType;
    public String groupTitle;
    public String groupTitle_en;
    public int backCardIndex;
    public String group_img;
    public String childResult;
    public int studyState;
    public boolean isStudiedChinese;
    public boolean isStudiedEnglish;
    public long updateTime; // 更新时间
    public long cardUnlockTime; // 卡包解锁时间
    /**
     * Empty string for the no-arg constructor; the Parcel constructor replaces it with whatever
     * was written, including null.
     */
    public String tryUseDate = "";

    /**
     * Reads 13 values: isPro and cardType as ints, two title strings, backCardIndex, group_img,
     * childResult, studyState, two flag bytes, two longs, then tryUseDate.
     */
    public CardDatabase(Parcel in) {
        isPro = in.readInt();
        cardType = in.readInt();
        groupTitle = in.readString();
        groupTitle_en = in.readString();
        backCardIndex = in.readInt();
        group_img = in.readString();
        childResult = in.readString();
        studyState = in.readInt();
        isStudiedChinese = in.readByte() != 0;
        isStudiedEnglish = in.readByte() != 0;
        // The timestamps use readLong to match writeLong; reading them as ints would shift every
        // later value.
        updateTime = in.readLong();
        cardUnlockTime = in.readLong();
        tryUseDate = in.readString();
    }

    public static final Creator<CardDatabase> CREATOR = new Creator<CardDatabase>() {
        @Override
        public CardDatabase createFromParcel(Parcel in) {
            return new CardDatabase(in);
        }

        @Override
        public CardDatabase[] newArray(int size) {
            return new CardDatabase[size];
        }
    };

    /**
     * Public no-arg constructor that Realm needs to instantiate the model.
     */
    public CardDatabase() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isPro);
        dest.writeInt(cardType);
        dest.writeString(groupTitle);
        dest.writeString(groupTitle_en);
        dest.writeInt(backCardIndex);
        dest.writeString(group_img);
        dest.writeString(childResult);
        dest.writeInt(studyState);
        // The flags are written as 1 or 0 bytes, and the reader decodes any non-zero byte as true.
        dest.writeByte((byte) (isStudiedChinese ? 1 : 0));
        dest.writeByte((byte) (isStudiedEnglish ? 1 : 0));
        dest.writeLong(updateTime);
        dest.writeLong(cardUnlockTime);
        dest.writeString(tryUseDate);
    }

    // Accessors in the generated-proxy naming the callers use.
    public int realmGet$isPro() { return isPro; }
    public void realmSet$isPro(int v) { isPro = v; }
    public int realmGet$cardType() { return cardType; }
    public void realmSet$cardType(int v) { cardType = v; }
    public String realmGet$groupTitle() { return groupTitle; }
    public void realmSet$groupTitle(String v) { groupTitle = v; }
    public String realmGet$groupTitle_en() { return groupTitle_en; }
    public void realmSet$groupTitle_en(String v) { groupTitle_en = v; }
    public int realmGet$backCardIndex() { return backCardIndex; }
    public void realmSet$backCardIndex(int v) { backCardIndex = v; }
    public String realmGet$group_img() { return group_img; }
    public void realmSet$group_img(String v) { group_img = v; }
    public String realmGet$childResult() { return childResult; }
    public void realmSet$childResult(String v) { childResult = v; }
    public void realmSet$studyState(int v) { studyState = v; }
    public boolean realmGet$isStudiedChinese() { return isStudiedChinese; }
    public void realmSet$isStudiedChinese(boolean v) { isStudiedChinese = v; }
    public boolean realmGet$isStudiedEnglish() { return isStudiedEnglish; }
    public void realmSet$isStudiedEnglish(boolean v) { isStudiedEnglish = v; }
    public void realmSet$updateTime(long v) { updateTime = v; }
    public void realmSet$cardUnlockTime(long v) { cardUnlockTime = v; }
    public String realmGet$tryUseDate() { return tryUseDate; }
    public void realmSet$tryUseDate(String v) { tryUseDate = v; }
}
