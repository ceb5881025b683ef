/*
 * Parcelable pair of a text and a drawable resource id, so guide pages can travel in intents or
 * bundles.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** One page of the widget guide: its text and its picture. */
public class GuideItem implements Parcelable {
    public String description;
    public int imageResId;

    public GuideItem(String description, int imageResId) {
        this.description = description;
        this.imageResId = imageResId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, string then int, must match the read order in createFromParcel, or the
        // values read back are wrong.
        dest.writeString(description);
        dest.writeInt(imageResId);
    }

    public static final Creator<GuideItem> CREATOR = new Creator<GuideItem>() {
        @Override
        public GuideItem createFromParcel(Parcel in) {
            return new GuideItem(in.readString(), in.readInt());
        }

        @Override
        public GuideItem[] newArray(int size) {
            return new GuideItem[size];
        }
    };
}
