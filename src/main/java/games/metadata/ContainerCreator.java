package games.metadata;

import android.os.Parcel;
import android.os.Parcelable;

import content.ContentData;
import parcelio.ParcelReader;

/**
 * Builds a ContentsEntity from a Parcel.
 */
public final class ContainerCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = ParcelReader.validateObjectHeader(parcel);
        ContentData contentData = null;
        while(parcel.dataPosition() < end)
        {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch(header & 65535)
            {
                // Unknown field ids are skipped, so extra fields do not stop the read. continue
                // jumps past the read of field 1.
                default:
                {
                    ParcelReader.skipField(parcel, header);
                }
                continue;
                // Field 1 drops out of the switch into the read below. If it repeats, the last
                // value wins. If it is absent, contentData stays null.
                case 1:
            }
            contentData = ParcelReader.readParcelable(parcel, header, ContentData.CREATOR);
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new ContentsEntity(contentData);
    }
    
    @Override
    public final Object[] newArray(int size)
    {
        return new ContentsEntity[size];
    }
}
