/*
 * Holds one image reference for safe-parcel transport: a URI or a teleported bitmap, never both,
 * plus an optional name, width and height. The constructor enforces the either-or rule.
 * writeToParcel writes each field under its own id.
 */
package games.metadata;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import com.google.android.apps.common.proguard.UsedByReflection;
import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

@UsedByReflection("GamesGmsClientImpl.java")
public final class ImageResource extends AbstractSafeParcelable implements ImageInfo
{
    @RecentlyNonNull
    public static final Parcelable.Creator<ImageResource> CREATOR = new ImageResourceCreator();
    public final String name;
    public final Long width;
    /**
     * The bitmap is the only field that can be reassigned after construction.
     */
    public BitmapTeleporter bitmap;
    public final Uri uri;
    public final Long height;
    
    public ImageResource()
    {
        // All nulls satisfy the either-or check, so an empty resource is allowed.
        this(null, null, null, null, null);
    }
    
    public ImageResource(String name, Long width, BitmapTeleporter bitmapTeleporter, Uri uri, Long height)
    {
        this.name = name;
        this.width = width;
        this.bitmap = bitmapTeleporter;
        this.uri = uri;
        this.height = height;
        // Throws IllegalArgumentException with this message when both the URI and the bitmap are
        // non-null. Having neither is allowed.
        com.google.android.gms.common.internal.Preconditions.checkArgument(bitmapTeleporter == null || uri == null, "Cannot set both a URI and an image");
    }
    
    @Override
    public final void writeToParcel(@RecentlyNonNull Parcel parcel, int flags)
    {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.name, false);
        // Width and height are boxed Longs, so a null value is left out of the parcel rather than
        // written as zero.
        SafeParcelWriter.writeLongObject(parcel, 2, this.width, false);
        SafeParcelWriter.writeParcelable(parcel, 4, this.uri, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 5, this.bitmap, flags, false);
        SafeParcelWriter.writeLongObject(parcel, 6, this.height, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
