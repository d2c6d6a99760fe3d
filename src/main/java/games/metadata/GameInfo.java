/*
 * Declares read-only accessors for a game entry's identity, text, images, rating, progress figures
 * and player, and makes it parcelable and freezable. Annotations separate getters that may return
 * null, such as the icon ones, from those that never do.
 */
package games.metadata;

import android.net.Uri;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.annotation.KeepName;
import com.google.android.gms.common.data.Freezable;

import gameplay.PlayerColor;
import gameplay.PlayerInfo;

public interface GameInfo extends Parcelable, SnapshotMetadata, Freezable<GameInfo>
{
    @RecentlyNonNull
    public String getId();
    
    @RecentlyNonNull
    public String getDisplayName();
    
    @RecentlyNullable
    public String getIconUrl();
    
    /**
     * KeepName keeps this deprecated getter's name through code shrinking, so it can still be
     * looked up by name.
     */
    @RecentlyNullable
    @Deprecated
    @KeepName
    public String getCoverImageUrl();
    
    @RecentlyNullable
    public Uri getIconUri();
    
    public float getRating();
    
    public boolean isOwned();
    
    @RecentlyNonNull
    public String getDescription();
    
    @RecentlyNonNull
    public String getTitle();
    
    public long getProgressValue();
    
    public long getTotalCount();
    
    public long getLastModified();
    
    @RecentlyNonNull
    public PlayerInfo getPlayer();
    
    @RecentlyNonNull
    public PlayerColor getPlayerColor();
}
