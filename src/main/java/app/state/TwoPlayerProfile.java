/*
 * Holds one two-player profile and makes it Parcelable so it can pass between Android components.
 * writeToParcel and the Parcel constructor must handle the same seven fields in the same order:
 * id, name, wins, draws, losses, avatarParts, imageFile.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A two-player profile (row of puntDosJug): id is the row id as text, "" until it is stored.
 * avatarParts holds the chosen items as "cabeza,ojos,boca,cuerpo"; imageFile the picture saved
 * for the player.
 */
public class TwoPlayerProfile implements Parcelable {
    /**
     * It starts as the empty string, so a new, unsaved profile never has a null id.
     */
    public String id = "";
    public String name;
    public int wins, draws, losses;
    public String avatarParts;
    public String imageFile;

    public TwoPlayerProfile() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing the order on one side
     * only would swap values between fields of the same type.
     */
    public TwoPlayerProfile(Parcel in) {
        id = in.readString();
        name = in.readString();
        wins = in.readInt();
        draws = in.readInt();
        losses = in.readInt();
        avatarParts = in.readString();
        imageFile = in.readString();
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(wins);
        dest.writeInt(draws);
        dest.writeInt(losses);
        dest.writeString(avatarParts);
        dest.writeString(imageFile);
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild profiles and arrays of
     * profiles.
     */
    public static final Creator<TwoPlayerProfile> CREATOR = new Creator<TwoPlayerProfile>() {
        @Override
        public TwoPlayerProfile createFromParcel(Parcel in) {
            return new TwoPlayerProfile(in);
        }

        @Override
        public TwoPlayerProfile[] newArray(int size) {
            return new TwoPlayerProfile[size];
        }
    };
}
