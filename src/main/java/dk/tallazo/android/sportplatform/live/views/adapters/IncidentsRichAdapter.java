/*
 * Shows a list of match incidents in which each row's layout depends on the incident's type: plain
 * text, a plain image, single or double event incidents, handball actions, or extended actions.
 * getView picks and inflates a layout for each type and records that type on the row, so a
 * recycled row is reused only for the same type. It also attaches a VH holder that caches the
 * row's child views. VH.update then fills only the widgets that type uses, placing the participant
 * on the home or away side. Every row reports itself disabled, so the list is for display only.
 */
package dk.tallazo.android.sportplatform.live.views.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.vo.RichIncidentVO;
import dk.tallazo.android.sportplatform.core.utils.MatchIncidentsHelper;
import dk.tallazo.android.sportplatform.core.views.adapters.SimpleArrayAdapter;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

import java.util.List;

public class IncidentsRichAdapter extends SimpleArrayAdapter<RichIncidentVO> {
    public IncidentsRichAdapter(Context ctx, List<RichIncidentVO> incList) {
        super(ctx, incList);
    }

    @Override
    protected void updateView(View view, RichIncidentVO objectToShow) {
        // The base-class hook has no newest flag, so it delegates with false.
        updateView(view, objectToShow, false);
    }

    /**
     * Fetches the VH that getView stored as the view's plain tag and lets it fill the row. The
     * view must therefore carry a VH tag, as every row built in getView does.
     */
    protected void updateView(View view, RichIncidentVO objectToShow, boolean isNewest) {
        ((VH) view.getTag()).update(objectToShow, isNewest);
    }

    /**
     * Used both to choose a layout and to compare against the type stored on a recycled row, so
     * both checks always agree for the same position.
     */
    public RichIncidentVO.Type getItemType(int pos) {
        return getItem(pos).getType();
    }

    /**
     * When the recycled view is unusable, inflates the layout for this position's type and gives
     * it a new holder. In every case it then fills the row through the three-argument updateView.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // the item type the view was inflated for is kept under R.id.container, so a view is reused only for the same type
        if (convertView == null || (RichIncidentVO.Type) convertView.getTag(R.id.container) != getItemType(position)) {
            // Each type maps to its own layout, except ENET_INCIDENT and AMISCO_INCIDENT, which
            // share one. Because the stored type differs, a row inflated for one of these is still
            // not reused for the other.
            switch (getItemType(position)) {
                case PLAIN_TEXT: {
                    convertView = layoutInflater.inflate(R.layout.fragment__ed__translation__incidents_list_stub_item, parent, false);
                    break;
                }
                case PLAIN_TEXT_HANDBALL: {
                    convertView = layoutInflater.inflate(R.layout.fragment__ed__translation_handball_incidents_list_stub_item, parent, false);
                    break;
                }
                case PLAIN_IMAGE: {
                    convertView = layoutInflater.inflate(R.layout.fragment__ed__translation__incidents_list_image_item, parent, false);
                    break;
                }
                case PLAIN_IMAGE_HANDBALL: {
                    convertView = layoutInflater.inflate(R.layout.fragment__ed__translation__handball_incidents_list_image_item, parent, false);
                    break;
                }
                case ENET_INCIDENT: {
                    convertView = layoutInflater.inflate(R.layout.fragment__ed__translation__incidents_list_item, parent, false);
                    break;
                }
                case ENET_DOUBLE_INCIDENT: {
                    convertView = layoutInflater.inflate(R.layout.fragment__ed__translation__incidents_list_double_item, parent, false);
                    break;
                }
                case HANDBALL_INCIDENT:
                    convertView = layoutInflater.inflate(R.layout.fragment__ed__translation__handball_incidents_list_item, parent, false);
                    break;
                case AMISCO_INCIDENT:
                    convertView = layoutInflater.inflate(R.layout.fragment__ed__translation__incidents_list_item, parent, false);
                    break;
            }

            // The type goes under a separate key so that the plain tag stays free for the holder.
            // Both tags are set only when a view is inflated, because a reused view already
            // carries them.
            convertView.setTag(R.id.container, getItemType(position));
            convertView.setTag(new VH().bind(convertView));
        }

        updateView(convertView, getItem(position), position == getCount() ? true : false);

        return convertView;
    }

    /**
     * Caches every child view that any incident layout might contain. An id missing from the
     * inflated layout leaves its field null, so update must touch only the fields that the row's
     * type provides.
     */
    static class VH {
        ImageView homeImage;
        ImageView awayImage;
        ImageView icon;
        TextView min;
        TextView score;
        TextView homeName;
        TextView homeName2;
        TextView awayName;
        TextView awayName2;
        View homeBlock;
        View awayBlock;
        /**
         * Each holder gets the helper through getInstance and uses it to set the incident icon on
         * the home or away image.
         */
        ImageResourceHelper imageResourceHelper = ImageResourceHelper.getInstance();

        public VH bind(View v) {
            min = (TextView) v.findViewById(R.id.incident_item_minute);
            homeName = (TextView) v.findViewById(R.id.incident_item_home);
            homeName2 = (TextView) v.findViewById(R.id.incident_item_home_2);
            awayName = (TextView) v.findViewById(R.id.incident_item_away);
            awayName2 = (TextView) v.findViewById(R.id.incident_item_away_2);
            score = (TextView) v.findViewById(R.id.incident_item_score);
            homeBlock = v.findViewById(R.id.incidents_home_block);
            awayBlock = v.findViewById(R.id.incidents_away_block);
            homeImage = (ImageView) v.findViewById(R.id.incident_item_home_icon);
            awayImage = (ImageView) v.findViewById(R.id.incident_item_away_icon);
            icon = (ImageView) v.findViewById(android.R.id.icon);

            return this;
        }

        /**
         * Branches on the incident type, which matches the layout getView inflated for that same
         * type. This is why each branch can rely on its widgets being present.
         */
        public void update(RichIncidentVO rivo, boolean isNewest) {
            switch (rivo.getType()) {
                case PLAIN_TEXT:
                case PLAIN_TEXT_HANDBALL: {
                    // Plain text rows reuse the minute view to show their whole text.
                    min.setText(rivo.getText());
                    break;
                }
                case PLAIN_IMAGE:
                case PLAIN_IMAGE_HANDBALL: {
                    // Image rows only set a drawable resource taken from the incident.
                    icon.setImageResource(rivo.getImageRes());
                    break;
                }
                case ENET_INCIDENT: {
                    // Only one side's block is shown. The other is made INVISIBLE rather than
                    // GONE, so it keeps its space and the visible block stays in its column. Both
                    // visibilities are set on every update because a recycled row may have shown
                    // the other side.
                    if (rivo.getOriginalIncident().isHome()) {
                        homeName.setText(Event.makeShort(rivo.getOriginalIncident().getParticipantName()));
                        imageResourceHelper.bind(rivo.getOriginalIncident(), homeImage);
                        awayBlock.setVisibility(View.INVISIBLE);
                        homeBlock.setVisibility(View.VISIBLE);
                        homeBlock.setSelected(isNewest);
                        awayBlock.setActivated(isNewest);
                    } else {
                        awayName.setText(Event.makeShort(rivo.getOriginalIncident().getParticipantName()));
                        imageResourceHelper.bind(rivo.getOriginalIncident(), awayImage);
                        homeBlock.setVisibility(View.INVISIBLE);
                        awayBlock.setVisibility(View.VISIBLE);
                        awayBlock.setSelected(isNewest);
                        awayBlock.setActivated(isNewest);
                    }
                    // The minute gets an apostrophe suffix, so 23 becomes 23'.
                    min.setText(rivo.getOriginalIncident().getMin() + "'");
                    break;
                }
                case ENET_DOUBLE_INCIDENT: {
                    if (rivo.getOriginalIncident().isHome()) {
                        homeName.setText(Event.makeShort(rivo.getOriginalIncident().getParticipantName()));
                        // The second name comes from the additional incident, while the icon and
                        // the minute come only from the original incident.
                        homeName2.setText(Event.makeShort(rivo.getAdditionalIncident().getParticipantName()));
                        imageResourceHelper.bind(rivo.getOriginalIncident(), homeImage);
                        awayBlock.setVisibility(View.INVISIBLE);
                        homeBlock.setVisibility(View.VISIBLE);
                        homeBlock.setSelected(isNewest);
                        homeBlock.setEnabled(isNewest);
                        awayBlock.setActivated(isNewest);

                    } else {
                        awayName.setText(Event.makeShort(rivo.getOriginalIncident().getParticipantName()));
                        awayName2.setText(Event.makeShort(rivo.getAdditionalIncident().getParticipantName()));
                        imageResourceHelper.bind(rivo.getOriginalIncident(), awayImage);
                        homeBlock.setVisibility(View.INVISIBLE);
                        awayBlock.setVisibility(View.VISIBLE);
                        awayBlock.setSelected(isNewest);
                        awayBlock.setEnabled(isNewest);
                        awayBlock.setActivated(isNewest);
                    }
                    min.setText(rivo.getOriginalIncident().getMin() + "'");
                    break;
                }
                case HANDBALL_INCIDENT: {
                    if (rivo.getAction().isHome()) {
                        // A timeout has no player, so the localized timeout label replaces the
                        // name. getType() must not return null here, since equals is called on it.
                        if (rivo.getAction().getType().equals("timeout")) {
                            homeName.setText(homeName.getContext().getString(R.string.label_timeout));
                        } else {
                            // Handball player names go through MatchIncidentsHelper.shortenName,
                            // while event incidents use Event.makeShort.
                            homeName.setText(MatchIncidentsHelper.shortenName(rivo.getAction().getPlayerName()));
                        }
                        imageResourceHelper.bind(rivo.getAction(), homeImage);
                        awayBlock.setVisibility(View.INVISIBLE);
                        homeBlock.setVisibility(View.VISIBLE);
                        homeBlock.setSelected(isNewest);
                        awayBlock.setActivated(isNewest);
                    } else {
                        if (rivo.getAction().getType().equals("timeout")) {
                            awayName.setText(awayName.getContext().getString(R.string.label_timeout));
                        } else {
                            awayName.setText(MatchIncidentsHelper.shortenName(rivo.getAction().getPlayerName()));
                        }
                        imageResourceHelper.bind(rivo.getAction(), awayImage);
                        homeBlock.setVisibility(View.INVISIBLE);
                        awayBlock.setVisibility(View.VISIBLE);
                        awayBlock.setSelected(isNewest);
                        awayBlock.setActivated(isNewest);
                    }
                    // The score view is looked up by id and stays null if the inflated layout
                    // lacks it, so it is guarded before use.
                    if (score != null) {
                        String msg = rivo.getAction().getScore();
                        score.setText(score.getContext().getString(R.string.incident_list_item_score_format, msg));
                        // TextUtils.isEmpty treats null and empty alike, so a missing score hides
                        // the view even though the formatted text is still set.
                        score.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
                    }
                    // Handball time is shown as given, without the apostrophe suffix that the
                    // other incident kinds add.
                    min.setText(rivo.getAction().getTime());
                    break;
                }
                case AMISCO_INCIDENT: {
                    if (rivo.getExtendedAction().isHome()) {
                        // Extended actions are read through public fields, and the name is shown
                        // unshortened, unlike the other incident kinds.
                        homeName.setText(rivo.getExtendedAction().participantName);
                        imageResourceHelper.bind(rivo.getExtendedAction(), homeImage);
                        awayBlock.setVisibility(View.INVISIBLE);
                        homeBlock.setVisibility(View.VISIBLE);
                        homeBlock.setSelected(isNewest);
                        awayBlock.setActivated(isNewest);
                    } else {
                        awayName.setText(rivo.getExtendedAction().participantName);
                        imageResourceHelper.bind(rivo.getExtendedAction(), awayImage);
                        homeBlock.setVisibility(View.INVISIBLE);
                        awayBlock.setVisibility(View.VISIBLE);
                        awayBlock.setSelected(isNewest);
                        awayBlock.setActivated(isNewest);
                    }
                    min.setText(rivo.getExtendedAction().min + "'");
                    break;
                }
            }
        }

    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
