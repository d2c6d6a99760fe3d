/*
 * Rebuilds a ContentsEntity from a safe-parcel object. It walks field headers up to the object's
 * end, reads field 1 as ContentData and skips every other id.
 */
package games.metadata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import content.ContentData;

public final class ContainerCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ContentData contentData = null;
        while(parcel.dataPosition() < end)
        {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch(header & 65535)
            {
                default:
                {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
                // Unknown ids skip their payload and continue the loop. Only id 1 falls through to
                // the read below.
                continue;
                case 1:
            }
            // If field 1 appears twice, the last value wins. If it never appears, the entity is
            // built around null.
            contentData = SafeParcelReader.createParcelable(parcel, header, ContentData.CREATOR);
        }
        // Checks that reading stopped exactly at the end offset taken from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ContentsEntity(contentData);
    }
    
    @Override
    public final Object[] newArray(int size)
    {
        return new ContentsEntity[size];
    }
}
