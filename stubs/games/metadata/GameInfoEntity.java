// Stand-in for Play Games' SnapshotMetadataEntity: the unique name of a saved game and when it
// was last changed.
package games.metadata;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import gameplay.PlayerColor;
import gameplay.PlayerInfo;

public final class GameInfoEntity implements GameInfo {
    public final String uniqueName;
    public final long lastModified;

    public GameInfoEntity(String uniqueName, long lastModified) {
        this.uniqueName = uniqueName;
        this.lastModified = lastModified;
    }

    public GameInfoEntity(GameInfo game) {
        this(game.getDisplayName(), game.getLastModified());
    }

    /**
     * All name getters return the unique name and the rest fixed values, unlike Play Games'
     * entity, which stores each separately.
     */
    @Override public String getUniqueName() { return uniqueName; }
    @Override public String getId() { return uniqueName; }
    @Override public String getDisplayName() { return uniqueName; }
    @Override public String getTitle() { return uniqueName; }
    @Override public String getDescription() { return ""; }
    @Override public String getIconUrl() { return null; }
    @Override public String getCoverImageUrl() { return null; }
    @Override public Uri getIconUri() { return null; }
    @Override public float getRating() { return 0; }
    @Override public boolean isOwned() { return false; }
    @Override public long getProgressValue() { return -1; }
    @Override public long getTotalCount() { return -1; }
    @Override public long getLastModified() { return lastModified; }
    @Override public PlayerInfo getPlayer() { return null; }
    @Override public PlayerColor getPlayerColor() { return null; }
    @Override public GameInfo freeze() { return this; }
    @Override public boolean isDataValid() { return true; }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written as a bare string and long, not in the SafeParcel layout Play Games' entity uses.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(uniqueName);
        parcel.writeLong(lastModified);
    }

    public static final Parcelable.Creator<GameInfoEntity> CREATOR = new Parcelable.Creator<GameInfoEntity>() {
        @Override
        public GameInfoEntity createFromParcel(Parcel parcel) {
            return new GameInfoEntity(parcel.readString(), parcel.readLong());
        }

        @Override
        public GameInfoEntity[] newArray(int size) {
            return new GameInfoEntity[size];
        }
    };
}
