// Stand-in for Play Games' SnapshotMetadataChangeEntity creator: reads the fields ImageResource
// writes (1 description, 2 played time, 4 cover URI, 5 cover image, 6 progress).
package games.metadata;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ImageResourceCreator implements Parcelable.Creator<ImageResource> {
    @Override
    public ImageResource createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String name = null;
        Long width = null;
        Uri uri = null;
        BitmapTeleporter bitmap = null;
        Long height = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: name = SafeParcelReader.createString(parcel, header); break;
                case 2: width = SafeParcelReader.readLongObject(parcel, header); break;
                case 4: uri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR); break;
                case 5: bitmap = SafeParcelReader.createParcelable(parcel, header, BitmapTeleporter.CREATOR); break;
                case 6: height = SafeParcelReader.readLongObject(parcel, header); break;
                default: SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ImageResource(name, width, bitmap, uri, height);
    }

    @Override
    public ImageResource[] newArray(int size) {
        return new ImageResource[size];
    }
}
