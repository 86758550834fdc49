/*
 * Draws the home and away handball line-ups over a background image, with one position box per
 * playing position placed on top of a matching placeholder view in the inflated layout. The
 * constructor creates fourteen position boxes, seven per team, adds them as children and records
 * which placeholder each box belongs to. A team's TeamLineUp is stored per team controller set,
 * and every invalidate posts main-thread work that rebuilds each box's list of player names.
 * onMeasure scales the whole view to the parent's width and sizes each box to a third of that
 * width; onLayout then moves every box onto its placeholder.
 */
package dk.tallazo.android.sportplatform.live.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HandballLineUpView extends FrameLayout {
  private final LayoutInflater mLayoutInflater;
  private ImageView mBackground;
  private final Handler mUiHandler = new Handler(Looper.getMainLooper());
  /**
   * Width in pixels of each position box, set in onMeasure before the boxes are measured.
   */
  private int mPositionViewWidth;

  private PositionViewControllerLineUp mHomeTeamControllers = new PositionViewControllerLineUp();
  private PositionViewControllerLineUp mAwayTeamControllers = new PositionViewControllerLineUp();
  /**
   * Key is a position box's root view and value is the placeholder whose top-left corner that box
   * is moved to in onLayout.
   */
  private Map<View, View> mPositionsToPlaces = new HashMap<View, View>();

  /**
   * Keyed by the home or away controller set, so each team has at most one stored line-up and
   * setting it again replaces the old one.
   */
  private Map<PositionViewControllerLineUp, TeamLineUp> mTeamLineUps = new HashMap<PositionViewControllerLineUp, TeamLineUp>();

  public HandballLineUpView(Context context) {
    this(context, null);
  }

  public HandballLineUpView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HandballLineUpView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    mLayoutInflater = LayoutInflater.from(context);
    // Inflating with attachToRoot true makes the layout's views, background and placeholders
    // included, children of this view before any position box is added.
    mLayoutInflater.inflate(R.layout.view_handball_line_up, this, true);
    mBackground = (ImageView) findViewById(R.id.background);

    mHomeTeamControllers.setGoalKeeper(createAndMapPositionController(R.string.label_handball_line_up_goalkeeper_short, R.id.homeGoalKeeperPlace));
    mHomeTeamControllers.setLeftBack(createAndMapPositionController(R.string.label_handball_line_up_left_back_short, R.id.homeLeftBackPlace));
    mHomeTeamControllers.setMiddleBack(createAndMapPositionController(R.string.label_handball_line_up_middle_back_short, R.id.homeMiddleBackPlace));
    mHomeTeamControllers.setRightBack(createAndMapPositionController(R.string.label_handball_line_up_right_back_short, R.id.homeRightBackPlace));
    mHomeTeamControllers.setLeftWing(createAndMapPositionController(R.string.label_handball_line_up_left_wing_short, R.id.homeLeftWingPlace));
    mHomeTeamControllers.setLinePlayer(createAndMapPositionController(R.string.label_handball_line_up_line_player_short, R.id.homeLinePlayerPlace));
    mHomeTeamControllers.setRightWing(createAndMapPositionController(R.string.label_handball_line_up_right_wing_short, R.id.homeRightWingPlace));

    mAwayTeamControllers.setGoalKeeper(createAndMapPositionController(R.string.label_handball_line_up_goalkeeper_short, R.id.awayGoalKeeperPlace));
    mAwayTeamControllers.setLeftBack(createAndMapPositionController(R.string.label_handball_line_up_left_back_short, R.id.awayLeftBackPlace));
    mAwayTeamControllers.setMiddleBack(createAndMapPositionController(R.string.label_handball_line_up_middle_back_short, R.id.awayMiddleBackPlace));
    mAwayTeamControllers.setRightBack(createAndMapPositionController(R.string.label_handball_line_up_right_back_short, R.id.awayRightBackPlace));
    mAwayTeamControllers.setLeftWing(createAndMapPositionController(R.string.label_handball_line_up_left_wing_short, R.id.awayLeftWingPlace));
    mAwayTeamControllers.setLinePlayer(createAndMapPositionController(R.string.label_handball_line_up_line_player_short, R.id.awayLinePlayerPlace));
    mAwayTeamControllers.setRightWing(createAndMapPositionController(R.string.label_handball_line_up_right_wing_short, R.id.awayRightWingPlace));
  }

  /**
   * Sums getLeft up the parent chain until the parent is rootView. For example, a placeholder at
   * left 40 inside a group at left 100 that sits directly in rootView gives 140. myView must be a
   * descendant of rootView, because the recursion stops only on reaching it.
   */
  private static int getRelativeLeft(View myView, View rootView) {
    if (myView.getParent() == rootView)
      return myView.getLeft();
    else
      return myView.getLeft() + getRelativeLeft((View) myView.getParent(), rootView);
  }

  private static int getRelativeTop(View myView, View rootView) {
    if (myView.getParent() == rootView)
      return myView.getTop();
    else
      return myView.getTop() + getRelativeTop((View) myView.getParent(), rootView);
  }

  private PositionViewController createAndMapPositionController(int textResId, int placeId) {
    // The box is inflated with attachToRoot false and added right after, so it becomes a direct
    // child of this view and can be moved freely with setX and setY.
    PositionViewController positionViewController = (new PositionViewController(mLayoutInflater.inflate(R.layout.view_handball_line_up_position, this, false)))
        .setPosition(getContext().getString(textResId));

    addView(positionViewController.getRootView());
    mPositionsToPlaces.put(positionViewController.getRootView(), findViewById(placeId));

    return positionViewController;
  }

  /**
   * Returns null until setHomeTeamLineUp has been called.
   */
  public TeamLineUp getHomeTeamLineUp() {
    return mTeamLineUps.get(mHomeTeamControllers);
  }

  /**
   * Storing the line-up does not draw it; the invalidate call posts the work that fills the boxes.
   */
  public void setHomeTeamLineUp(TeamLineUp teamLineUp) {
    mTeamLineUps.put(mHomeTeamControllers, teamLineUp);
    invalidate();
  }

  public TeamLineUp getAwayTeamLineUp() {
    return mTeamLineUps.get(mAwayTeamControllers);
  }

  public void setAwayTeamLineUp(TeamLineUp teamLineUp) {
    mTeamLineUps.put(mAwayTeamControllers, teamLineUp);
    invalidate();
  }

  @Override
  public void invalidate() {
    super.invalidate();
    // Each call, from the setters or from elsewhere, re-posts a rebuild for every stored line-up,
    // seven runnables per team.
    for (Map.Entry<PositionViewControllerLineUp, TeamLineUp> entry : mTeamLineUps.entrySet()) {
      update(entry.getKey(), entry.getValue());
    }
  }

  private void update(PositionViewControllerLineUp controllers, TeamLineUp teamLineUp) {
    // A line-up set to null stays in the map but leaves that team's boxes as they were.
    if (teamLineUp != null) {
      update(controllers.getGoalKeeper(), teamLineUp.getGoalKeepers());
      update(controllers.getLeftBack(), teamLineUp.getLeftBacks());
      update(controllers.getMiddleBack(), teamLineUp.getMiddleBacks());
      update(controllers.getRightBack(), teamLineUp.getRightBacks());
      update(controllers.getLeftWing(), teamLineUp.getLeftWings());
      update(controllers.getLinePlayer(), teamLineUp.getLinePlayers());
      update(controllers.getRightWing(), teamLineUp.getRightWings());
    }
  }

  private void update(PositionViewController positionViewController, List<Player> players) {
    // The rebuild is posted to the main looper, so it runs later even when called on the main
    // thread. The runnable holds the list itself, so players added to the TeamLineUp before it
    // runs are included.
    mUiHandler.post(new AddPlayersRunnable(mUiHandler, mLayoutInflater, positionViewController, players));
  }


  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Only the width is used; the available height is ignored and the height follows from the
    // background's aspect ratio.
    int pW = MeasureSpec.getSize(widthMeasureSpec);
    int pH = MeasureSpec.getSize(heightMeasureSpec);

    Drawable backgroundDrawable = mBackground.getDrawable();
    int intrinsicWidth = backgroundDrawable.getIntrinsicWidth();
    int intrinsicHeight = backgroundDrawable.getIntrinsicHeight();

    int width, height;
    float coef;

    // Scale the background to the parent's width, keeping its aspect ratio
    coef = pW / ((float) intrinsicWidth);
    width = pW;
    // Example: a parent width of 1080 with a 540 by 360 background gives coef 2.0, height 720 and
    // a box width of 360.
    height = (int) (intrinsicHeight * coef);

    mPositionViewWidth = width / 3;

    setMeasuredDimension(width, height);

    ViewGroup.LayoutParams lp = getLayoutParams();
    // The gravity is applied only when the parent uses FrameLayout parameters, and it centres this
    // view horizontally there.
    if (lp instanceof FrameLayout.LayoutParams) {
      FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) lp;
      flp.gravity = Gravity.CENTER_HORIZONTAL;
      setLayoutParams(flp);
    }

    // Box widths must be written before super.onMeasure below, which measures the children with
    // these layout parameters.
    for (Map.Entry<View, View> entry : mPositionsToPlaces.entrySet()) {
      measureLineUpViews(entry.getKey(), entry.getValue());
    }

    // Children are measured against the scaled size with exact modes. This call also sets the
    // measured dimension again, to the same scaled size computed above.
    super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
  }

  private void measureLineUpViews(View view, View underneathView) {
    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
    layoutParams.width = mPositionViewWidth;
    view.setLayoutParams(layoutParams);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    // super lays out the placeholders first, so their left and top are known before the boxes are
    // placed over them.
    super.onLayout(changed, left, top, right, bottom);

    for (Map.Entry<View, View> entry : mPositionsToPlaces.entrySet()) {
      impose(entry.getKey(), entry.getValue());
    }
  }

  /**
   * setX and setY set the translation so the box appears at these coordinates whatever its
   * laid-out left and top are.
   */
  private void impose(View what, View where) {
    what.setX(getRelativeLeft(where, this));
    what.setY(getRelativeTop(where, this));
  }

  /**
   * Replaces the contents of one position box with one name view per player, in list order; an
   * empty list leaves the box empty.
   */
  private static class AddPlayersRunnable implements Runnable {
    private final Handler mHandler;
    private final LayoutInflater mLayoutInflater;
    private final PositionViewController mPositionController;
    private final List<Player> mPlayers;

    AddPlayersRunnable(Handler handler, LayoutInflater inflater, PositionViewController positionController, List<Player> players) {
      mHandler = handler;
      mLayoutInflater = inflater;
      mPositionController = positionController;
      mPlayers = players;
    }

    @Override
    public void run() {
      if (mPositionController != null) {
        mPositionController.getContainer().removeAllViews();
        for(Player player : mPlayers) {
          // Each player is added directly inside this run rather than posted separately, so a box
          // is cleared and refilled in one main-thread step.
          new AddPlayerRunnable(mLayoutInflater, mPositionController, player).run();
        }
      }
    }
  }

  /**
   * Inflates one name item against the box's container and appends it; it must run on the main
   * thread because it changes views.
   */
  private static class AddPlayerRunnable implements Runnable {
    private final LayoutInflater mLayoutInflater;
    private final PositionViewController mPositionController;
    private final Player mPlayer;

    AddPlayerRunnable(LayoutInflater inflater, PositionViewController positionController, Player player) {
      mLayoutInflater = inflater;
      mPositionController = positionController;
      mPlayer = player;
    }

    @Override
    public void run() {
      ViewGroup container = mPositionController.getContainer();
      TextView playerView = (TextView) mLayoutInflater.inflate(R.layout.view_handball_line_up_position_player_item, container, false);
      playerView.setText(mPlayer.getName());
      container.addView(playerView);
    }
  }

  /**
   * Wraps one inflated position box: the label view showing the position name and the container
   * that holds the player name views.
   */
  private static class PositionViewController {
    private final View mRoot;
    private final TextView mPosition;
    private final ViewGroup mContainer;

    PositionViewController(View root) {
      mRoot = root;
      mPosition = (TextView) root.findViewById(R.id.position);
      mContainer = (ViewGroup) root.findViewById(R.id.container);
    }

    View getRootView() {
      return mRoot;
    }

    /**
     * Returns this so creation and labelling can be chained, as in createAndMapPositionController.
     */
    PositionViewController setPosition(CharSequence position) {
      mPosition.setText(position);
      return this;
    }

    ViewGroup getContainer() {
      return mContainer;
    }
  }

  /**
   * Holds the seven position boxes of one team; the setters return this for chaining, and a getter
   * returns null until its setter has been called.
   */
  private static class PositionViewControllerLineUp {
    private PositionViewController mGoalKeeper;
    private PositionViewController mLeftBack;
    private PositionViewController mLeftWing;
    private PositionViewController mLinePlayer;
    private PositionViewController mMiddleBack;
    private PositionViewController mRightBack;
    private PositionViewController mRightWing;

    public PositionViewController getGoalKeeper() {
      return mGoalKeeper;
    }

    public PositionViewControllerLineUp setGoalKeeper(PositionViewController goalKeeper) {
      mGoalKeeper = goalKeeper;
      return this;
    }

    public PositionViewController getLeftBack() {
      return mLeftBack;
    }

    public PositionViewControllerLineUp setLeftBack(PositionViewController leftBack) {
      mLeftBack = leftBack;
      return this;
    }

    public PositionViewController getRightBack() {
      return mRightBack;
    }

    public PositionViewControllerLineUp setRightBack(PositionViewController rightBack) {
      mRightBack = rightBack;
      return this;
    }

    public PositionViewController getMiddleBack() {
      return mMiddleBack;
    }

    public PositionViewControllerLineUp setMiddleBack(PositionViewController middleBack) {
      mMiddleBack = middleBack;
      return this;
    }

    public PositionViewController getLeftWing() {
      return mLeftWing;
    }

    public PositionViewControllerLineUp setLeftWing(PositionViewController leftWing) {
      mLeftWing = leftWing;
      return this;
    }

    public PositionViewController getRightWing() {
      return mRightWing;
    }

    public PositionViewControllerLineUp setRightWing(PositionViewController rightWing) {
      mRightWing = rightWing;
      return this;
    }

    public PositionViewController getLinePlayer() {
      return mLinePlayer;
    }

    public PositionViewControllerLineUp setLinePlayer(PositionViewController linePlayer) {
      mLinePlayer = linePlayer;
      return this;
    }
  }

  /**
   * A mutable line-up with one list per position; the getters return the live lists, so changes
   * made through them show up on the next rebuild.
   */
  public static class TeamLineUp {
    private List<Player> mGoalKeepers = new ArrayList<Player>();
    private List<Player> mLeftBacks = new ArrayList<Player>();
    private List<Player> mRightBacks = new ArrayList<Player>();
    private List<Player> mMiddleBacks = new ArrayList<Player>();
    private List<Player> mLeftWings = new ArrayList<Player>();
    private List<Player> mRightWings = new ArrayList<Player>();
    private List<Player> mLinePlayers = new ArrayList<Player>();

    public List<Player> getGoalKeepers() {
      return mGoalKeepers;
    }

    public List<Player> getLeftBacks() {
      return mLeftBacks;
    }

    public List<Player> getRightBacks() {
      return mRightBacks;
    }

    public List<Player> getMiddleBacks() {
      return mMiddleBacks;
    }

    public List<Player> getLeftWings() {
      return mLeftWings;
    }

    public List<Player> getRightWings() {
      return mRightWings;
    }

    public List<Player> getLinePlayers() {
      return mLinePlayers;
    }

    public TeamLineUp addGoalKeeper(Player goalKeeper) {
      mGoalKeepers.add(goalKeeper);
      return this;
    }

    public TeamLineUp addLeftBack(Player leftBack) {
      mLeftBacks.add(leftBack);
      return this;
    }

    public TeamLineUp addRightBack(Player rightBack) {
      mRightBacks.add(rightBack);
      return this;
    }

    public TeamLineUp addMiddleBack(Player middleBack) {
      mMiddleBacks.add(middleBack);
      return this;
    }

    public TeamLineUp addLeftWing(Player leftWing) {
      mLeftWings.add(leftWing);
      return this;
    }

    public TeamLineUp addRightWing(Player rightWing) {
      mRightWings.add(rightWing);
      return this;
    }

    public TeamLineUp addLinePlayer(Player linePlayer) {
      mLinePlayers.add(linePlayer);
      return this;
    }
  }

  /**
   * A player identified only by the name shown in the line-up.
   */
  public static class Player {
    private final String mName;

    public Player(String name) {
      mName = name;
    }

    public String getName() {
      return mName;
    }

    @Override
    public String toString() {
      return "Player{" +
          "mName='" + mName + '\'' +
          '}';
    }
  }

}
