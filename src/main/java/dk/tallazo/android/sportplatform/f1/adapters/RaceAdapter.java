/*
 * Renders the driver rows of a race result list in a ListView-style adapter, reusing each row's
 * view holder when the list recycles a row. Each bind fills the name and car image and fades the
 * green or red highlight strip according to the driver's previous position change. It then either
 * shows the position, position change, pit count and time for a driver still in the race, or hides
 * those and shows only the comment. The fade helpers change the highlight strips only when their
 * visibility actually has to change.
 */
package dk.tallazo.android.sportplatform.f1.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.f1.DriverResults;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

public class RaceAdapter extends ArrayAdapter<DriverResults> {

    public RaceAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row exists, so a row is inflated and its holder is
        // stored in the view's tag; recycled rows reuse that tag, so every row reaching the else
        // branch must have come from this inflate path.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.view__f1__race__driver__list_item,
                            parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.update(getItem(position));
        // The row's id is set to its current list position on every bind, so a recycled view takes
        // the id of the position it now shows.
        convertView.setId(position);
        return convertView;
    }

    /**
     * Caches the row's child views once per inflated row, so binding a recycled row does no
     * further view lookups.
     */
    public static class ViewHolder {
        public ViewGroup posContainer;
        public TextView position;
        public TextView name;
        public TextView posLoss;
        public TextView pit;
        public TextView time;
        public ImageView teamCar;
        public LinearLayout highlightGrowUp;
        public LinearLayout highlightFallDown;
        public View view;

        public ViewHolder(View v) {
            super();
            this.view = v;
            this.posContainer = (ViewGroup) v.findViewById(R.id.fl_F1_PositionContainer);
            this.position = (TextView) v.findViewById(R.id.position);
            this.name = (TextView) v.findViewById(R.id.name);
            this.teamCar = (ImageView) v.findViewById(R.id.teamCar);
            this.posLoss = (TextView) v.findViewById(R.id.posLoss);
            this.pit = (TextView) v.findViewById(R.id.pit);
            this.time = (TextView) v.findViewById(R.id.time);
            this.highlightGrowUp = (LinearLayout) v.findViewById(R.id.ll_F1_HighlightView_GrowUp);
            this.highlightFallDown = (LinearLayout) v.findViewById(R.id.ll_F1_HighlightView_FallDown);
        }

        public void update(DriverResults item) {
            name.setText(item.getDriverShortName());
            teamCar.setImageResource(ImageResourceHelper.getInstance().getF1CarImage(item.getTeamId()));
            // The previous position change is reduced to its sign before animating: for example, 3
            // becomes 1 and fades in highlightGrowUp, -2 becomes -1 and fades in
            // highlightFallDown, and 0 fades both out.
            animate(highlightGrowUp, highlightFallDown, item.getPrevPosLoss() > 0 ? 1 : item.getPrevPosLoss() < 0 ? -1 : 0, 300);

            if(item.isInRace()) {
                posContainer.setVisibility(View.VISIBLE);
                position.setText(String.valueOf(item.getPos()));
                position.setVisibility(View.VISIBLE);
                // A gain puts the up icon above the number, a loss puts the down icon below it,
                // and no change clears both icons.
                posLoss.setCompoundDrawablesWithIntrinsicBounds(null, item.getPosLoss() > 0 ? view.getResources().getDrawable(R.drawable.ic_f1_grid_up) : null, null, item.getPosLoss() < 0 ? view.getResources().getDrawable(R.drawable.ic_f1_grid_down) : null);
                posLoss.setTextColor(item.getPosLoss() == 0 ? view.getResources().getColorStateList(R.color.list_item_text) : item.getPosLoss() > 0 ? view.getResources().getColorStateList(R.color.f1_text_grid_pos_up) : view.getResources().getColorStateList(R.color.f1_text_grid_pos_down));
                // The number shows the size of the change without its sign, so -2 shows "2" with
                // the down icon and the down colour. A change of 0 hides the field on the next
                // line.
                posLoss.setText(String.valueOf(Math.abs(item.getPosLoss())));
                posLoss.setVisibility(item.getPosLoss() == 0 ? View.GONE : View.VISIBLE);
                pit.setText(String.valueOf(item.getPits()));
                pit.setVisibility(View.VISIBLE);
                // The first non-empty value wins: the duration, then the laps behind with a
                // leading "+" (for example "1" shows "+1"), then the comment, and otherwise an
                // empty string.
                time.setText(TextUtils.isEmpty(item.getDuration()) ? (TextUtils.isEmpty(item.getLapsBehind()) ? (TextUtils.isEmpty(item.getComment()) ? "" : item.getComment()) : ("+" + item.getLapsBehind())) : item.getDuration());
                time.setVisibility(View.VISIBLE);
            } else {
                posContainer.setVisibility(View.GONE);
                position.setVisibility(View.GONE);
                posLoss.setVisibility(View.GONE);
                pit.setVisibility(View.GONE);
                time.setText(TextUtils.isEmpty(item.getComment()) ? "" : item.getComment());
                time.setVisibility(View.VISIBLE);
            }
        }

        /**
         * The first view fades in for a gain (1) and the second for a loss (-1); any other value
         * fades both out, so at most one strip is visible after a bind.
         */
        private void animate(View viewGreen, View viewRed, int posLossValue, int duration) {
            switch (posLossValue) {
                case -1:
                    fadeInView(viewRed, duration);
                    fadeOutView(viewGreen, duration);
                    break;
                case 1:
                    fadeOutView(viewRed, duration);
                    fadeInView(viewGreen, duration);
                    break;
                default:
                    fadeOutView(viewRed, duration);
                    fadeOutView(viewGreen, duration);
                    break;
            }
        }

        private void fadeInView(final View view, int duration) {
            // Only a view that is not yet visible is animated, so binding the same direction again
            // does not restart the fade.
            if (view.getVisibility() != View.VISIBLE) {
                Animation alpha = new AlphaAnimation(0.0f, 1.0f);
                alpha.setDuration(duration);
                alpha.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        // nothing
                    }
                });

                view.startAnimation(alpha);
            }
        }

        private void fadeOutView(final View view, int duration) {
            // Only a visible view fades out. It becomes GONE only when the animation ends, so it
            // stays on screen for the whole fade.
            if(view.getVisibility() == View.VISIBLE) {
                Animation alpha = new AlphaAnimation(1.0f, 0.0f);
                alpha.setDuration(duration);
                alpha.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        // nothing
                    }
                });

                view.startAnimation(alpha);
            }
        }
    }
}
