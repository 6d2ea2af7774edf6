/*
 * Parcelable value with five public fields. The Parcel constructor reads them in the same order
 * that writeToParcel writes them, and the description travels as a plain string.
 */
package in.portkey.filter.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A notification's small icon: the package whose resources hold it, and its id, level, count and
 * description.
 */
public class StatusBarIcon implements Parcelable
{
    /**
     * The Parcelable contract looks up this static CREATOR field to rebuild instances from a
     * parcel.
     */
    public static final Parcelable.Creator CREATOR = new StatusBarIconCreator();

    public String iconPackage;
    public int iconId;
    public int iconLevel;
    public int number;
    public CharSequence contentDescription;

    public StatusBarIcon(String iconPackage, int iconId, int iconLevel, int number, CharSequence contentDescription)
    {
        this.iconPackage = iconPackage;
        this.iconId = iconId;
        this.iconLevel = iconLevel;
        this.number = number;
        this.contentDescription = contentDescription;
    }

    public StatusBarIcon(Parcel in)
    {
        iconPackage = in.readString();
        iconId = in.readInt();
        iconLevel = in.readInt();
        number = in.readInt();
        // Read back as a String, so any styling on the original CharSequence is lost across a
        // parcel.
        contentDescription = in.readString();
    }

    public void writeToParcel(Parcel out, int flags)
    {
        out.writeString(iconPackage);
        out.writeInt(iconId);
        out.writeInt(iconLevel);
        out.writeInt(number);
        out.writeString(contentDescription == null ? null : contentDescription.toString());
    }

    /**
     * No file descriptors are written, so the contents flags are 0.
     */
    public int describeContents()
    {
        return 0;
    }
}
