/*
 * Converts saved progress between JSON text and five lists: single-player scores, two-player
 * scores, duels, times and items. The byte-array constructor parses a document whose "version" is
 * "1.0" and fills the lists section by section. toString writes all five sections back under the
 * same keys with version "1.0", so its output, as bytes, is the format the constructor reads.
 * Counters and times stay strings both ways; only ids are ints and item selection is a boolean.
 */
package app.state;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveData {
    public ArrayList<ScoreEntry> scores;
    public ArrayList<TwoPlayerScoreEntry> twoPlayerScores;
    public ArrayList<DuelEntry> duels;
    public ArrayList<TimeEntry> times;
    public ArrayList<ItemEntry> items;

    public SaveData() {
    }

    public SaveData(byte[] data) {
        // With no bytes the object stays empty: all five lists are null, as after the no-argument
        // constructor.
        if (data == null) {
            return;
        }
        // Decodes with the platform default charset.
        String serialized = new String(data);
        ArrayList<ScoreEntry> scoreList = new ArrayList<SaveData.ScoreEntry>();
        ArrayList<TwoPlayerScoreEntry> twoScoreList = new ArrayList<SaveData.TwoPlayerScoreEntry>();
        ArrayList<DuelEntry> duelList = new ArrayList<SaveData.DuelEntry>();
        ArrayList<TimeEntry> timeList = new ArrayList<SaveData.TimeEntry>();
        ArrayList<ItemEntry> itemList = new ArrayList<SaveData.ItemEntry>();
        // Blank or whitespace-only text is treated like no data, leaving every list null.
        if (!serialized.trim().equals("")) {
            try {
                JSONObject json = new JSONObject(serialized);
                // A missing "version" key throws JSONException, caught below, so no list is set.
                String version = json.getString("version");
                if (version.equals("1.0")) {
                    JSONArray array;
                    // A missing key still yields an empty list, because the assignment after each
                    // block runs either way; a present array is read entry by entry, and an entry
                    // lacking a key throws JSONException.
                    if (json.has("puntuaciones")) {
                        array = json.getJSONArray("puntuaciones");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject entry = array.getJSONObject(i);
                            scoreList.add(new ScoreEntry(entry.getInt("id_jug"), entry.getString("nom_juego"),
                                    entry.getString("max_punt"), entry.getString("tipo")));
                        }
                    }
                    // Lists are stored one section at a time, so a JSONException in a later
                    // section leaves earlier fields filled and the rest null. For example, a bad
                    // entry in "duelos" keeps scores and twoPlayerScores but leaves duels, times
                    // and items null.
                    scores = scoreList;
                    if (json.has("puntDosJug")) {
                        array = json.getJSONArray("puntDosJug");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject entry = array.getJSONObject(i);
                            twoScoreList.add(new TwoPlayerScoreEntry(entry.getInt("id_jug"),
                                    entry.getString("nom_jugador"), entry.getString("ganados"),
                                    entry.getString("empatados"), entry.getString("perdidos"),
                                    entry.getString("avatar")));
                        }
                    }
                    twoPlayerScores = twoScoreList;
                    if (json.has("duelos")) {
                        array = json.getJSONArray("duelos");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject entry = array.getJSONObject(i);
                            duelList.add(new DuelEntry(entry.getInt("id_duelo"), entry.getString("id_jug1"),
                                    entry.getString("id_jug2"), entry.getString("ganados_jug1"),
                                    entry.getString("empatados_jug1"), entry.getString("perdidos_jug1"),
                                    entry.getString("ganados_jug2"), entry.getString("empatados_jug2"),
                                    entry.getString("perdidos_jug2"), entry.getString("nom_juego")));
                        }
                    }
                    duels = duelList;
                    if (json.has("tiempos")) {
                        array = json.getJSONArray("tiempos");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject entry = array.getJSONObject(i);
                            timeList.add(new TimeEntry(entry.getInt("id"), entry.getString("nom_tiempo"),
                                    entry.getString("tiempo_inic"), entry.getString("dif_min")));
                        }
                    }
                    times = timeList;
                    if (json.has("items")) {
                        array = json.getJSONArray("items");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject entry = array.getJSONObject(i);
                            itemList.add(new ItemEntry(entry.getInt("id"), entry.getString("nom_item"),
                                    entry.getString("tipo"), entry.getBoolean("selected")));
                        }
                    }
                    items = itemList;
                } else {
                    // Any other version is not a JSONException, so this escapes both catch blocks
                    // and reaches the caller.
                    throw new RuntimeException("Unexpected loot format " + version);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // Number errors, unlike JSON errors, abort construction, and the message carries
                // the whole serialized text.
                throw new RuntimeException(text.StringFormatter.concat("Save data has an invalid number in it: ", serialized), e);
            }
        }
    }

    /**
     * Builds one JSON array per list using the keys the constructor reads, then the root object;
     * all five lists must be non-null or the loops throw NullPointerException.
     */
    public String toString() {
        try {
            JSONArray scoresJson = new JSONArray();
            for (ScoreEntry score : scores) {
                JSONObject scoreJson = new JSONObject();
                scoreJson.put("id_jug", score.id);
                scoreJson.put("nom_juego", score.gameName);
                scoreJson.put("max_punt", score.maxScore);
                scoreJson.put("tipo", score.type);
                scoresJson.put(scoreJson);
            }
            JSONArray twoScoresJson = new JSONArray();
            for (TwoPlayerScoreEntry score : twoPlayerScores) {
                JSONObject scoreJson = new JSONObject();
                scoreJson.put("id_jug", score.id);
                scoreJson.put("nom_jugador", score.name);
                scoreJson.put("ganados", score.wins);
                scoreJson.put("empatados", score.draws);
                scoreJson.put("perdidos", score.losses);
                scoreJson.put("avatar", score.avatar);
                twoScoresJson.put(scoreJson);
            }
            JSONArray duelsJson = new JSONArray();
            for (DuelEntry duel : duels) {
                JSONObject duelJson = new JSONObject();
                duelJson.put("id_duelo", duel.id);
                duelJson.put("id_jug1", duel.player1Id);
                duelJson.put("id_jug2", duel.player2Id);
                duelJson.put("ganados_jug1", duel.wins1);
                duelJson.put("empatados_jug1", duel.draws1);
                duelJson.put("perdidos_jug1", duel.losses1);
                duelJson.put("ganados_jug2", duel.wins2);
                duelJson.put("empatados_jug2", duel.draws2);
                duelJson.put("perdidos_jug2", duel.losses2);
                duelJson.put("nom_juego", duel.gameName);
                duelsJson.put(duelJson);
            }
            JSONArray timesJson = new JSONArray();
            for (TimeEntry time : times) {
                JSONObject timeJson = new JSONObject();
                timeJson.put("id", time.id);
                timeJson.put("nom_tiempo", time.name);
                timeJson.put("tiempo_inic", time.startTime);
                timeJson.put("dif_min", time.minDiff);
                timesJson.put(timeJson);
            }
            JSONArray itemsJson = new JSONArray();
            for (ItemEntry item : items) {
                JSONObject itemJson = new JSONObject();
                itemJson.put("id", item.id);
                itemJson.put("nom_item", item.name);
                itemJson.put("tipo", item.type);
                itemJson.put("selected", item.selected);
                itemsJson.put(itemJson);
            }
            JSONObject root = new JSONObject();
            // Always "1.0", the only version the constructor accepts.
            root.put("version", "1.0");
            root.put("puntuaciones", scoresJson);
            root.put("puntDosJug", twoScoresJson);
            root.put("duelos", duelsJson);
            root.put("tiempos", timesJson);
            root.put("items", itemsJson);
            // Returned as one compact line, which the constructor can parse after getBytes().
            return root.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSONException here becomes unchecked, so toString never returns a partial
            // document.
            throw new RuntimeException("Error converting save data to JSON.", e);
        }
    }

    /**
     * One single-player best: player id, game name, top score and type, all kept as text except
     * the id.
     */
    public static class ScoreEntry {
        public int id;
        public String gameName, maxScore, type;

        public ScoreEntry(int id, String gameName, String maxScore, String type) {
            this.id = id;
            this.gameName = gameName;
            this.maxScore = maxScore;
            this.type = type;
        }
    }

    /**
     * Win, draw and loss counts are strings as read from JSON, not parsed numbers.
     */
    public static class TwoPlayerScoreEntry {
        public int id;
        public String name, wins, draws, losses, avatar;

        public TwoPlayerScoreEntry(int id, String name, String wins, String draws, String losses, String avatar) {
            this.id = id;
            this.name = name;
            this.wins = wins;
            this.draws = draws;
            this.losses = losses;
            this.avatar = avatar;
        }
    }

    /**
     * One pairing's record: two player ids, each side's win, draw and loss strings, and the game
     * name; suffix 1 or 2 marks the player.
     */
    public static class DuelEntry {
        public int id;
        public String player1Id, player2Id, wins1, draws1, losses1, wins2, draws2, losses2, gameName;

        public DuelEntry(int id, String player1Id, String player2Id, String wins1, String draws1, String losses1, String wins2, String draws2, String losses2, String gameName) {
            this.id = id;
            this.player1Id = player1Id;
            this.player2Id = player2Id;
            this.wins1 = wins1;
            this.draws1 = draws1;
            this.losses1 = losses1;
            this.wins2 = wins2;
            this.draws2 = draws2;
            this.losses2 = losses2;
            this.gameName = gameName;
        }
    }

    /**
     * A named time with its start value and minimum difference, both kept as text.
     */
    public static class TimeEntry {
        public int id;
        public String name, startTime, minDiff;

        public TimeEntry(int id, String name, String startTime, String minDiff) {
            this.id = id;
            this.name = name;
            this.startTime = startTime;
            this.minDiff = minDiff;
        }
    }

    /**
     * An item with its id, name, type and whether it is selected.
     */
    public static class ItemEntry {
        public int id;
        public String name, type;
        /**
         * Parsing sets this from getBoolean, so a parsed item holds true or false, never null.
         */
        public Boolean selected;

        public ItemEntry(int id, String name, String type, Boolean selected) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.selected = selected;
        }
    }
}
