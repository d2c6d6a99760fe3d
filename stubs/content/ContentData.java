// Stand-in for the Drive Contents inside Play Games' snapshot contents: the descriptor of the
// saved game's file.
package content;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

public class ContentData implements Parcelable {
    public final ParcelFileDescriptor descriptor;

    public ContentData(ParcelFileDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public int describeContents() {
        return CONTENTS_FILE_DESCRIPTOR;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes only the bare descriptor, unlike Drive's Contents, which writes a SafeParcel
        // header and more fields.
        descriptor.writeToParcel(parcel, flags);
    }

    public static final Parcelable.Creator<ContentData> CREATOR = new Parcelable.Creator<ContentData>() {
        @Override
        public ContentData createFromParcel(Parcel parcel) {
            return new ContentData(ParcelFileDescriptor.CREATOR.createFromParcel(parcel));
        }

        @Override
        public ContentData[] newArray(int size) {
            return new ContentData[size];
        }
    };
}
