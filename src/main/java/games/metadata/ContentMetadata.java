/*
 * Declares a parcelable, freezable view that pairs a game's info with its contents, both accessors
 * annotated non-null.
 */
package games.metadata;

import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.data.Freezable;

public abstract interface ContentMetadata extends Parcelable, Snapshot, Freezable<ContentMetadata>
{
    @RecentlyNonNull
    public abstract Contents getContents();
    
    @RecentlyNonNull
    public abstract GameInfo getGame();
}
