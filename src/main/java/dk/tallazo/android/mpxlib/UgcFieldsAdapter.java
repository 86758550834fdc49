/*
 * Reads a JSON object into an MpxResponses.UgcFields with Gson, where every property name carries
 * a prefix given at construction. The read loop builds each expected name from the prefix, a dot
 * and a field name, compares it with the incoming key and calls the matching setter. Keys that
 * match none of these names are skipped, so extra or foreign properties do not stop parsing.
 */
package dk.tallazo.android.mpxlib;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

class UgcFieldsAdapter extends TypeAdapter<MpxResponses.UgcFields> implements Constants {

    /**
     * Prefix put before every field name. For example, with "video" the parent id is looked up
     * under "video.parentId".
     */
    private final String categoryKey;

    UgcFieldsAdapter(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    @Override
    public void write(JsonWriter out, MpxResponses.UgcFields value) throws IOException {

    }

    /**
     * Expects the reader to be at the start of an object, and leaves it just past that object's
     * end. A field absent from the JSON keeps the value the new UgcFields starts with. A value
     * that nextInt, nextLong or nextString cannot read as that type makes the reader throw.
     */
    @Override
    public MpxResponses.UgcFields read(JsonReader in) throws IOException {

        MpxResponses.UgcFields ugcFields = new MpxResponses.UgcFields();

        in.beginObject();
        String fieldKey;
        while(in.hasNext()) {
            fieldKey = in.nextName();
            // Each key is tested against the names in turn. Since all the names differ, at most
            // one branch runs for a given key.
            if(dynamicField("parentId").equals(fieldKey)) {
                ugcFields.setParentId(in.nextInt());
            } else if(dynamicField("imagePath").equals(fieldKey)) {
                ugcFields.setImagePath(in.nextString());
            } else if(dynamicField("videoPath").equals(fieldKey)) {
                ugcFields.setVideoPath(in.nextString());
            } else if(dynamicField("matchStart").equals(fieldKey)) {
                ugcFields.setMatchStart(in.nextLong());
            } else if(dynamicField("teamName").equals(fieldKey)) {
                ugcFields.setTeamName(in.nextString());
            } else if(dynamicField("homeTeam").equals(fieldKey)) {
                ugcFields.setHomeTeam(in.nextString());
            } else if(dynamicField("awayTeam").equals(fieldKey)) {
                ugcFields.setAwayTeam(in.nextString());
            } else if(dynamicField("userName").equals(fieldKey)) {
                ugcFields.setUserName(in.nextString());
            } else if(dynamicField("userFavTeam").equals(fieldKey)) {
                ugcFields.setUserFavTeam(in.nextString());
            } else if(dynamicField("leagueName").equals(fieldKey)) {
                ugcFields.setLeagueName(in.nextString());
            } else if(dynamicField("comments").equals(fieldKey)) {
                ugcFields.setComments(in.nextInt());
            } else if(dynamicField("comment").equals(fieldKey)) {
                ugcFields.setComment(in.nextString());
            } else if(dynamicField("categoryType").equals(fieldKey)) {
                // The numeric code becomes a CategoryType through fromCode, and how an unknown
                // code is treated is left to that method.
                ugcFields.setCategoryType(CategoryType.fromCode(in.nextInt()));
            } else if(dynamicField("matchTime").equals(fieldKey)) {
                ugcFields.setMatchTime(in.nextInt());
            } else if(dynamicField("incidentId").equals(fieldKey)) {
                ugcFields.setIncidentId(in.nextInt());
            } else if(dynamicField("rating").equals(fieldKey)) {
                ugcFields.setRating(in.nextLong());
            } else if(dynamicField("views").equals(fieldKey)) {
                ugcFields.setViews(in.nextLong());
            } else if(dynamicField("socialUserIds").equals(fieldKey)) {
                ugcFields.setSocialUserIds(in.nextString());
            } else if(dynamicField("placeName").equals(fieldKey)) {
                ugcFields.setPlaceName(in.nextString());
            }else {
                // Unrecognised keys, including keys with another prefix, are consumed whole,
                // nested objects and arrays too, so the loop stays in step with the stream.
                in.skipValue();
            }

        }
        in.endObject();

        return ugcFields;
    }


    /**
     * Joins prefix and field name with a dot. A null prefix yields names beginning with "null.",
     * which then match keys only under that literal prefix.
     */
    private String dynamicField(String field) {
        return categoryKey + "." + field;
    }
}
