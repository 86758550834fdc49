/*
 * Looks up drawable and string resources by building resource names from incident, comment,
 * action, weather and F1 ids, and builds image URLs for team shirts, club logos and boots from
 * string templates that it hands to Universal Image Loader. It also merges raw incidents into
 * display objects. One shared instance is kept in a static field, and init(Context) must be called
 * before getInstance(), which returns null until then. The URL templates are read from string
 * resources on first use and cached in fields. Every drawable lookup goes through getDrawableId,
 * so a missing drawable yields a transparent colour id instead of 0.
 */
package dk.tallazo.android.sportplatform.live.views.helpers;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.io.services.tjeckscores.model.Comment;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.ExtendedAction;
import dk.tallazo.android.sportplatform.core.model.entities.Incident;
import dk.tallazo.android.sportplatform.core.model.handball.Action;
import dk.tallazo.android.sportplatform.core.model.vo.RichIncidentVO;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.standing.views.helpers.ResourceHelper;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

public class ImageResourceHelper {

	/**
	 * Stays null until init is called, and each call to init replaces it with a new instance.
	 */
	private static ImageResourceHelper instance;

	public static List<Integer> EA_FOR_MOMENTUM = Arrays.asList(5, 6, 7, 8, 17, 18, 21, 22, 11, 25 ,26, 27,10);

    public static List<Integer> EA_FOR_INCICDENTS_LIST = Arrays.asList(5, 6, 7, 8, 17, 18, 21, 22, 11, 25, 26, 27,9,12,13,15,19);
	
	/**
	 * Used for every resource lookup, so the resources and package name that are searched come
	 * from this context.
	 */
	Context context;

	/**
	 * Filled on the first getTShirtUrl call and reused after that.
	 */
	String tshirtTplUrl;
	
	String clubLogoTplUrl;
	
	private String mBootsUrl;
	
	private ImageResourceHelper(Context context) {
		this.context = context;
	}

	public static ImageResourceHelper getInstance() {
		return instance;
	}

	public static void init(Context context) {
		instance = new ImageResourceHelper(context);
	}
	
	// Type 20 incidents are not listed on their own; they are merged into the matching type 32 incident.
	public static List<RichIncidentVO> convertIncidentsToRichIncidents(final List<Incident> incidents) {
	    // Keeps the input order and returns an immutable list. Each type 32 incident searches the
	    // whole input for the first type 20 with the same minute and team. For example, the input
	    // [32 at minute 10 for team 1, 20 at minute 10 for team 1, 32 at minute 30 for team 2]
	    // gives two items: a double built from the first pair and a single built from the last
	    // incident.
	    return FluentIterable.from(incidents)
	            .filter(new Predicate<Incident>() {

                    @Override
                    public boolean apply(Incident input) {
                        return input.getTypeId() != 20;
                    }
                })
	            .transform(new Function<Incident, RichIncidentVO>() {

                    @Override
                    public RichIncidentVO apply(final Incident originalInc) {
                        RichIncidentVO vo;

                        if (originalInc.getTypeId() == 32) {
                            Optional<Incident> optionalIncident = FluentIterable.from(incidents)
                                    .firstMatch(new Predicate<Incident>() {

                                        @Override
                                        public boolean apply(Incident input) {
                                                return input.getTypeId() == 20 
                                                && originalInc.getMin() == input.getMin() 
                                                        && originalInc.getTeamId() == input.getTeamId();
                                        }
                                    });
                            
                            // When no type 20 incident matches, the type 32 incident falls through
                            // to a plain single-incident object.
                            Incident additionalIncident = optionalIncident.orNull();
                            
                            if (additionalIncident != null) {
                                vo = RichIncidentVO.createEnetDoubleRI(originalInc, additionalIncident);
                            } else {
                                vo = RichIncidentVO.createEnetIcidentRI(originalInc);
                            }
                        } else {
                            vo = RichIncidentVO.createEnetIcidentRI(originalInc);
                        }
                        
                        return vo;
                    }
                }).toList();
	}

	private static int getSafeDrawableId(int originDrawableId) {
		// A lookup result of 0 means no resource was found. Swapping in a transparent colour means
		// callers always get a real resource id to set.
		return originDrawableId == 0 ? android.R.color.transparent : originDrawableId;
	}

	public int getIncidentImage(Incident incident, SportType sportType) {
		// The name joins the numeric type and the sport name, for example type 3 becomes
		// "incident_type_3_" followed by sportType.getName().
		return getDrawableId("incident_type_" + incident.getTypeId() + "_" + sportType.getName());
	}
    
	@Deprecated
    public int getIncidentImage(Incident incident) {
        return getIncidentImage(incident, SportType.SOCCER);
    }
	
	public int getIncidentImageInv(Incident incident) {
		return getDrawableId("inv_incident_type_" + incident.getTypeId());
	}

	public int getHockeyTimeLineImageId(Incident incident, boolean black) {
		// A null incident or an unrecognised subtype keeps this transparent default.
		int imageId = android.R.color.transparent;
		if (incident != null) {
			if ("goal".equals(incident.getSubtype())) {
		        imageId = black ? R.drawable.ic_hockey_goal_dark : R.drawable.ic_hockey_goal_timeline;
			} else if ("card".equals(incident.getSubtype())) {
			    // The card's type is matched by prefix, checked in the order "2", "5", "10". A
			    // card type with none of these prefixes stays transparent. The black flag only
			    // affects the goal and assist icons.
			    if (incident.getType().startsWith("2")) {
			        imageId = R.drawable.ic_hockey_2min_timeline;
			    } else if (incident.getType().startsWith("5")) {
			        imageId = R.drawable.ic_hockey_5min_timeline;
			    } else if (incident.getType().startsWith("10")) {
			        imageId = R.drawable.ic_hockey_10min_timeline;
			    }
			} else if ("assist".equals(incident.getSubtype())) {
			    imageId = black ? R.drawable.ic_hockey_assist_dark : R.drawable.ic_hockey_assist_timeline;
			}
		}
		return imageId;
	}

	public int getF1FlagImage(int fid) {
		return getDrawableId("ic_flage_" + fid);
	}

	public int getF1TrackWeather(String weather) {
		// Matching is case-insensitive, so "light RAIN" gives 9 and loads "weathersmall9". Null,
		// empty or unknown text keeps icon 1.
		int icn = 1;
		if (TextUtils.isEmpty(weather)) {
			icn = 1;
		}
		if ("Sunny".equalsIgnoreCase(weather)) {
			icn = 1;
		}
		if ("Cloudy".equalsIgnoreCase(weather)) {
			icn = 4;
		}
		if ("Light rain".equalsIgnoreCase(weather)) {
			icn = 9;
		}
		if ("Heavy rain".equalsIgnoreCase(weather)) {
			icn = 10;
		}

		return getWeatherImage(icn);
	}

	public int getF1CarImage(int carId) {
		return getDrawableId("ic_car_" + carId);
	}

	public int getF1TrackImage(int trackId) {
		return getDrawableId("ic_track_" + trackId);
	}

	public int getF1TrackThumbImage(int trackId) {
		return getDrawableId("ic_track_thumb_" + trackId);
	}

	public int getCommentImage(Comment comment) {
		return getDrawableId("comment_type_" + comment.getIncidentType());
	}

	public int getWeatherImage(int wid) {
		return getDrawableId("weathersmall" + wid);
	}

	public int getCommentImageInv(Comment comment) {
		return getDrawableId("inv_comment_type_" + comment.getIncidentType());
	}

	@Deprecated
	public void bind(Incident incident, ImageView iconView) {
		bind(incident, iconView, SportType.SOCCER);
	}

	public void bind(Incident incident, ImageView iconView, SportType sportType) {
		iconView.setImageResource(getIncidentImage(incident, sportType));
	}
	
	public void bindFlag(int flagId, ImageView iconView) {
		iconView.setImageResource(getF1FlagImage(flagId));
	}

	public void bindInv(Incident incident, ImageView iconView) {
		iconView.setImageResource(getIncidentImageInv(incident));
	}

	public String getIncidentText(Incident i) {
		// getIdentifier returns 0 when no string has that name, and the method then returns an
		// empty string instead of failing.
		int rid = context.getResources().getIdentifier("incident_text_" + i.getTypeId(), "string",
				context.getPackageName());
		return rid == 0 ? "" : context.getString(rid);
	}

	public String getIncidentTextShort(Incident i) {
		int rid = context.getResources().getIdentifier("incident_text_short_" + i.getTypeId(), "string",
				context.getPackageName());
		return rid == 0 ? "" : context.getString(rid);
	}

	public String getTShirtUrl(int teamId, int w, int h, boolean home) {
		if (tshirtTplUrl == null) {
			tshirtTplUrl = context.getString(R.string.url_teams_shirts);
		}

		// Each placeholder is replaced literally. For team 42 at 60 by 60, ${teamId}, ${width} and
		// ${height} become "42", "60" and "60".
		String url = tshirtTplUrl.replace("${teamId}", "" + teamId).replace("${width}", "" + w).replace("${height}",
				"" + h);

		// The home or away default shirt URL is URL-encoded before it is inserted, so it can sit
		// inside the outer URL as one parameter value.
		url = url.replace(
				"${defurl}",
				URLEncoder.encode(home ? context.getString(R.string.url_home_shirt_def) : context
						.getString(R.string.url_away_shirt_def)));
		return url + "&p=1";
	}

	public String getTShirtUrlDefault(int teamId, boolean home) {
		// Width and height both come from the same dimension, so the shirt request is always
		// square.
		return getTShirtUrl(teamId, context.getResources().getDimensionPixelSize(R.dimen.lineup_tshirt_width), context
				.getResources().getDimensionPixelSize(R.dimen.lineup_tshirt_width), home);
	}
	
	public String getClubLogoUrl(int teamId, int w, int h) {
		if (clubLogoTplUrl == null) {
			clubLogoTplUrl = context.getString(R.string.url_team_club_logo);
		}

		String url = clubLogoTplUrl.replace("${teamId}", "" + teamId).replace("${width}", "" + w).replace("${height}",
				"" + h);
		
		return url;
	}
	
	public String getClubLogoUrlDefault(int teamId) {
		// Like the shirt default, this uses the one lineup dimension for both sides.
		return getClubLogoUrl(teamId, context.getResources().getDimensionPixelSize(R.dimen.lineup_tshirt_width), context
				.getResources().getDimensionPixelSize(R.dimen.lineup_tshirt_width));
	}
	
	public String getBootsUrl(int playerId, int w, int h) {
        if (mBootsUrl == null) {
            mBootsUrl = context.getString(R.string.url_player_boots);
        }

        // The player id fills the ${teamId} placeholder of the boots template.
        String url = mBootsUrl.replace("${teamId}", "" + playerId).replace("${width}", "" + w).replace("${height}",
                "" + h);
        
        return url;
    }

    public void loadBoots(ImageView iconView, int player, int w, int h) {
        // Universal Image Loader fetches the image asynchronously and sets it on the view when it
        // arrives.
        ImageLoader.getInstance().displayImage(getBootsUrl(player, w, h), iconView);
    }
	
	public void loadTShirt(ImageView iconView, int team, int w, int h, boolean home) {
		ImageLoader.getInstance().displayImage(getTShirtUrl(team, w, h, home), iconView);
	}

	public void loadTShirtDefault(ImageView iconView, int team, boolean home) {
		ImageLoader.getInstance().displayImage(getTShirtUrlDefault(team, home), iconView);
	}

	/**
	 * The listener version lets callers react to the start, failure or completion of the shirt
	 * load.
	 */
	public void loadTShirt(ImageView iconView, int team, int w, int h, boolean home, ImageLoadingListener l) {
		ImageLoader.getInstance().displayImage(getTShirtUrl(team, w, h, home), iconView, l);
	}
	
	public void loadClubLogo(ImageView iconView, int team, int w, int h) {
		ImageLoader.getInstance().displayImage(getClubLogoUrl(team, w, h), iconView);
	}

	public void loadClubLogoDefault(ImageView iconView, int team) {
		ImageLoader.getInstance().displayImage(getClubLogoUrlDefault(team), iconView);
	}
	
	public void loadClubLogo(ImageView iconView, int team, int w, int h, ImageLoadingListener l) {
		ImageLoader.getInstance().displayImage(getClubLogoUrl(team, w, h), iconView, l);
	}

	public int getExtendeLiveImage(ExtendedAction ea) {
		// Reads the public typeId field directly and prefixes it with "incident_type_ext_".
		return getDrawableId("incident_type_ext_" + ea.typeId);
	}

	public void bind(ExtendedAction ea, ImageView iconView) {
		iconView.setImageResource(getExtendeLiveImage(ea));
	}

	public String getExtendedActionText(Event e, ExtendedAction ea) {
		// With no matching string, an empty text is returned before any placeholder work is done.
		int rid = context.getResources().getIdentifier("action_text_" + ea.typeId, "string", context.getPackageName());
		if (rid == 0)
			return "";

		String tpl = context.getString(rid);

		// Minute 45 and later count as the second half, so minute 44 gives "1st" and minute 45
		// gives "2nd".
		tpl = tpl.replace("${half}", ea.min >= 45 ? "2nd" : "1st");
		// A null participant name becomes empty, which keeps the literal "${playerName}" out of
		// the text.
		tpl = tpl.replace("${playerName}", ea.participantName != null ? ea.participantName : "");
		// isHome picks the home or away team. The short name and the full name fill separate
		// placeholders.
		tpl = tpl.replace("${teamShortName}", ea.isHome() ? e.getSHomeName() : e.getSAwayName());
		tpl = tpl.replace("${teamName}", ea.isHome() ? e.getHomeName() : e.getAwayName());

		return tpl;
	}

	public int getActionImage(Action action) {
		// Uses the handball action's type, so action type 4 resolves "action_type_4".
		return getDrawableId("action_type_" + action.getType());
	}

	public void bind(Action action, ImageView iconView) {
		iconView.setImageResource(getActionImage(action));
	}

	private int getDrawableId(String drawableKey) {
		// Every drawable lookup in this class passes through here, so the transparent fallback
		// applies to all of them.
		int drawableId = ResourceHelper.getDrawableId(drawableKey, context);
		return getSafeDrawableId(drawableId);
	}
}
