/*
 * Shows simple player rows on top of AbsPlayersAdapter, which supplies Holder and loadTShirt. Each
 * row has a name, an optional info line, a value and a team shirt. Player is an immutable value
 * that can be passed on as either Serializable or Parcelable, and its parcel form writes and reads
 * its five fields in one fixed order.
 */
package dk.tallazo.android.sportplatform.live.views.adapters;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import java.io.Serializable;
import java.util.List;

public class SimplePlayersAdapter extends AbsPlayersAdapter<SimplePlayersAdapter.Player> {

    public SimplePlayersAdapter(Context context) {
        super(context);
    }

    public SimplePlayersAdapter(Context context, List<Player> list) {
        super(context, list);
    }

    @Override
    protected void update(Holder holder, Player data) {
        holder.player.setText(data.getName());
        holder.team.setText(data.getInfo());
        // The info line is hidden when info is null or empty, which is the case for every player
        // built with the three-argument constructor.
        holder.team.setVisibility(TextUtils.isEmpty(data.getInfo()) ? View.GONE : View.VISIBLE);
        holder.total.setText(data.getValue());

        loadTShirt(holder.shirt, data.getTeamId(), data.isHome());
    }

    static public class Player implements Serializable, Parcelable {

        private final String mName;
        private final String mInfo;
        private final String mValue;
        private final int mTeamId;
        private final boolean mIsHome;

        public Player(String name, String value, int teamId) {
            // Short form: there is no info line, and the player counts as the home side.
            this(name, null, value, teamId, true);
        }

        public Player(String name, String info, String value, int teamId, boolean isHome) {
            mName = name;
            mInfo = info;
            mValue = value;
            mTeamId = teamId;
            mIsHome = isHome;
        }

        public String getName() {
            return mName;
        }

        public String getInfo() {
            return mInfo;
        }

        public String getValue() {
            return mValue;
        }

        public int getTeamId() {
            return mTeamId;
        }

        public boolean isHome() {
            return mIsHome;
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them; changing either order
         * alone mixes up the fields.
         */
        protected Player(Parcel in) {
            mName = in.readString();
            mInfo = in.readString();
            mValue = in.readString();
            mTeamId = in.readInt();
            // The home flag is stored inverted, with 0 for home and 1 for away, to match
            // writeToParcel. Both sides must change together, or home and away swap.
            mIsHome = in.readInt() == 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mName);
            dest.writeString(mInfo);
            dest.writeString(mValue);
            dest.writeInt(mTeamId);
            dest.writeInt(mIsHome ? 0 : 1);
        }

        /**
         * The Parcelable contract uses this to rebuild Player objects and arrays from a parcel.
         */
        public static final Creator<Player> CREATOR = new Creator<Player>() {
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
}
