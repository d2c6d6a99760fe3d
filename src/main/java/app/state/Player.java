/*
 * Holds one player's name, avatar, score, record strings and flags, and can pass between
 * components as an Android Parcelable. Only six fields cross a Parcel: playerName, avatar, score,
 * active, hidden and online. writeToParcel writes them and the Parcel constructor reads them back
 * in that same order. A copy rebuilt from a Parcel therefore has wins, draws, losses and bestTime
 * at "0", solo and locked false, and entries null.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Player implements Parcelable {
    public String playerName, wins = "0", draws = "0", losses = "0", bestTime = "0", avatar;
    public int score;
    public boolean active, solo, locked, hidden, online;
    public ArrayList<Achievement> entries;

    public Player() {
    }

    public Player(String avatar, String playerName, int score, boolean active, boolean solo, ArrayList<? extends Achievement> entries, boolean hidden) {
        this.avatar = avatar;
        this.playerName = playerName;
        this.score = score;
        this.active = active;
        this.solo = solo;
        // Copies the given list, so later changes to the caller's list do not reach this player; a
        // null list throws NullPointerException here.
        this.entries = new ArrayList<Achievement>(entries);
        this.hidden = hidden;
    }

    public Player(String avatar, String playerName, int score, boolean active, boolean online, boolean hidden) {
        this.avatar = avatar;
        this.playerName = playerName;
        this.score = score;
        this.active = active;
        this.online = online;
        this.hidden = hidden;
    }

    public Player(Parcel in) {
        playerName = in.readString();
        avatar = in.readString();
        score = in.readInt();
        active = in.readByte() != 0;
        hidden = in.readByte() != 0;
        online = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playerName);
        dest.writeString(avatar);
        dest.writeInt(score);
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeByte((byte) (hidden ? 1 : 0));
        dest.writeByte((byte) (online ? 1 : 0));
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public Player createFromParcel(Parcel in) {
            return new Player(in);
        }

        @Override
        public Player[] newArray(int size) {
            return new Player[size];
        }
    };
}
