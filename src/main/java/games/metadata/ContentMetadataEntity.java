/*
 * Safe-parcel implementation of ContentMetadata that pairs a game entity with a contents entity in
 * final fields. getContents returns null once the contents report closed. equals, hashCode,
 * toString and writeToParcel all go through it, so closed contents count the same as none. freeze
 * returns this same object, and isDataValid always reports true.
 */
package games.metadata;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import com.google.android.apps.common.proguard.UsedByReflection;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;

@UsedByReflection("GamesGmsClientImpl.java")
public final class ContentMetadataEntity extends AbstractSafeParcelable implements ContentMetadata
{
    @RecentlyNonNull
    public static final Parcelable.Creator<ContentMetadataEntity> CREATOR = new ContentMetadataEntityCreator();
    public final GameInfoEntity game;
    public final ContentsEntity contents;
    
    public ContentMetadataEntity(@RecentlyNonNull GameInfo game, @RecentlyNonNull ContentsEntity contents)
    {
        // Builds a new GameInfoEntity from whatever GameInfo implementation is passed in.
        this.game = new GameInfoEntity(game);
        this.contents = contents;
    }
    
    @Override
    public final boolean equals(@RecentlyNonNull Object object)
    {
        // Any ContentMetadata implementation can compare equal here, not only this class.
        if(!(object instanceof ContentMetadata)) return false;
        if(this == object) return true;
        ContentMetadata contentMetadata = (ContentMetadata) object;
        return Objects.equal(contentMetadata.getGame(), this.game) && Objects.equal(contentMetadata.getContents(), this.getContents());
    }
    
    @Override
    @RecentlyNonNull
    public final Contents getContents()
    {
        // Returns null once the contents report closed.
        if(this.contents.isClosed()) return null;
        return this.contents;
    }
    
    @Override
    @RecentlyNonNull
    public final GameInfo getGame()
    {
        return this.game;
    }
    
    @Override
    public final ContentMetadata freeze()
    {
        return this;
    }
    
    @Override
    public final boolean isDataValid()
    {
        return true;
    }
    
    @Override
    public final int hashCode()
    {
        // Hashes the same two values equals compares, so equal objects hash alike.
        return Arrays.hashCode(new Object[]{this.game, this.getContents()});
    }
    
    @Override
    @RecentlyNonNull
    public final String toString()
    {
        Objects.ToStringHelper stringHelper = Objects.toStringHelper(this);
        stringHelper.add("Metadata", this.game);
        stringHelper.add("HasContents", this.getContents() != null);
        return stringHelper.toString();
    }
    
    @Override
    public final void writeToParcel(@RecentlyNonNull Parcel parcel, int flags)
    {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, this.game, flags, false);
        // With writeNull false, null contents are left out of the parcel instead of being written
        // as a null marker.
        SafeParcelWriter.writeParcelable(parcel, 3, this.getContents(), flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
