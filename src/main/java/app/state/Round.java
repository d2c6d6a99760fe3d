/*
 * Bundles a round number, its player, a finished flag and two TwoPlayerProfile scores into one
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order: number,
 * player, finished, firstScore, secondScore. Each nested object is read back with its own class's
 * loader, and a null reference survives the trip.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

public class Round implements Parcelable {
    public Player player;
    public TwoPlayerProfile secondScore, firstScore;
    public boolean finished;
    public int number;

    public Round() {
    }

    public Round(Parcel in) {
        number = in.readInt();
        player = in.readParcelable(Player.class.getClassLoader());
        finished = in.readByte() != 0;
        firstScore = in.readParcelable(TwoPlayerProfile.class.getClassLoader());
        secondScore = in.readParcelable(TwoPlayerProfile.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(number);
        dest.writeParcelable(player, flags);
        dest.writeByte((byte) (finished ? 1 : 0));
        dest.writeParcelable(firstScore, flags);
        dest.writeParcelable(secondScore, flags);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public Round createFromParcel(Parcel in) {
            return new Round(in);
        }

        @Override
        public Round[] newArray(int size) {
            return new Round[size];
        }
    };
}
