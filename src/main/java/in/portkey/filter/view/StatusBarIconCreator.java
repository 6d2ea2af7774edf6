/*
 * Parcelable creator that rebuilds StatusBarIcon objects from a parcel and allocates typed arrays;
 * the raw-typed createFromParcel and newArray delegate to the typed helpers.
 */
package in.portkey.filter.view;

import android.os.Parcel;
import android.os.Parcelable;

final class StatusBarIconCreator implements Parcelable.Creator
{

    public StatusBarIcon createIcon(Parcel parcel)
    {
        return new StatusBarIcon(parcel);
    }

    public StatusBarIcon[] newIconArray(int size)
    {
        // The new array holds size null entries for the caller to fill.
        return (new StatusBarIcon[size]);
    }

    public Object createFromParcel(Parcel parcel)
    {
        return createIcon(parcel);
    }

    public Object[] newArray(int size)
    {
        return newIconArray(size);
    }

}
