// Stand-in for Play Games' SnapshotEntity creator: reads the fields ContentMetadataEntity writes
// (1 metadata, 3 contents).
package games.metadata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ContentMetadataEntityCreator implements Parcelable.Creator<ContentMetadataEntity> {
    @Override
    @SuppressWarnings("unchecked")
    public ContentMetadataEntity createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        GameInfoEntity game = null;
        ContentsEntity contents = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    game = SafeParcelReader.createParcelable(parcel, header, GameInfoEntity.CREATOR);
                    break;
                case 3:
                    contents = (ContentsEntity) SafeParcelReader.createParcelable(parcel, header, ContentsEntity.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ContentMetadataEntity(game, contents);
    }

    @Override
    public ContentMetadataEntity[] newArray(int size) {
        return new ContentMetadataEntity[size];
    }
}
