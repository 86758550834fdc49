/*
 * Hosts one fragment, chosen by class, in a details screen with a close button. Callers build an
 * Initial (the fragment class plus an optional argument bundle) with initial(), then pass it to
 * start() or intent(), which put it into the intent as a Parcelable extra. onCreate reads the
 * extra back and throws if it is absent. It adds the fragment only on first creation, so a
 * recreated activity keeps the fragment the FragmentManager restored. Initial also carries
 * deprecated title, home-as-up, overlay and home-intent values through the parcel.
 */
package dk.tallazo.android.sportplatform.core.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.google.common.base.Preconditions;

import dk.tallazo.android.sportplatform.R;

public class NewDetailsActivity extends AppCompatActivity {

    public static final String TAG = NewDetailsActivity.class.getSimpleName();

    /**
     * Protected so that subclasses, which build their intents through intent() here, store the
     * Initial under the same key that onCreate reads.
     */
    protected static final String EXTRA_INITIAL = TAG + ".EXTRA_INITIAL";

    public static Initial initial(Class<? extends Fragment> fragmentClass) {
        return new Initial(fragmentClass);
    }

    public static void start(Context ctx, Initial initial) {
        ctx.startActivity(intent(ctx, initial));
    }

    public static void start(Context ctx, Class<? extends Fragment> fragmentClass) {
        ctx.startActivity(intent(ctx, fragmentClass));
    }

    public static Intent intent(Context ctx, Class<? extends Fragment> fragmentClass) {
        return intent(ctx, new Initial(fragmentClass));
    }

    /**
     * The intent targets this class; subclasses keep the extra and replace the component to start
     * themselves instead.
     */
    public static Intent intent(Context ctx, Initial initial) {
        Intent intent = new Intent(ctx, NewDetailsActivity.class);
        intent.putExtra(EXTRA_INITIAL, initial);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The check runs before super.onCreate, so an intent that did not come from the factory
        // methods fails at once with IllegalStateException, before any layout or fragment
        // restoring.
        if (!getIntent().hasExtra(EXTRA_INITIAL)) {
            throw new IllegalStateException("Intent didn't contains Initial");
        }
        // The orientation comes from an integer resource and is requested before super.onCreate.
        setRequestedOrientation(getResources().getInteger(R.integer.activity_orientation));
        super.onCreate(savedInstanceState);
        Initial initial = getIntent().getParcelableExtra(EXTRA_INITIAL);
        setContentView(R.layout.activity_new_details);
        View closeButton = findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // On recreation the FragmentManager restores the fragment itself, so adding it again would
        // stack a second copy in the container.
        if (savedInstanceState == null) {
            // The binary class name serves as both the class to instantiate and the tag, so the
            // fragment can be found again by its class name.
            String fragmentName = initial.mFragmentClass.getName();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, Fragment.instantiate(this, fragmentName, initial.mArguments), fragmentName)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean superResult;
        switch (item.getItemId()) {
            // The action bar up arrow acts like back, and returning true marks the item as
            // handled.
            case android.R.id.home:
                superResult = true;
                onBackPressed();
                break;
            default:
                superResult = super.onOptionsItemSelected(item);
        }
        return superResult;
    }

    /**
     * Parcelable builder for the hosted fragment. The fragment class is required and is
     * null-checked in the constructor; the other values are optional, and each setter returns this
     * so calls can be chained.
     */
    public static class Initial implements Parcelable {

        private final Class<? extends Fragment> mFragmentClass;

        private Bundle mArguments;

        @Deprecated
        private String mTitle;

        @Deprecated
        private boolean mIsHomeAsUp;

        @Deprecated
        private boolean mIsActionBarOverlay;

        @Deprecated
        private Intent mOnHome;

        private Initial(Class<? extends Fragment> clazz) {
            Preconditions.checkNotNull(clazz);
            mFragmentClass = clazz;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; booleans travel as ints,
         * where 1 means true and any other value false.
         */
        private Initial(Parcel parcel) {
            // Class implements Serializable, so the fragment class round-trips through
            // writeSerializable; the cast back is unchecked.
            mFragmentClass = (Class<? extends Fragment>) parcel.readSerializable();
            mArguments = parcel.readBundle();
            mTitle = parcel.readString();
            mIsHomeAsUp = parcel.readInt() == 1;
            mIsActionBarOverlay = parcel.readInt() == 1;
            mOnHome = parcel.readParcelable(Intent.class.getClassLoader());
        }

        public Initial arguments(Bundle bundle) {
            mArguments = bundle;
            return this;
        }

        @Deprecated
        public Initial title(String title) {
            mTitle = title;
            return this;
        }

        @Deprecated
        public Initial homeAsUp(boolean isHomeAsUp) {
            mIsHomeAsUp = isHomeAsUp;
            return this;
        }

        @Deprecated
        public Initial onHome(Intent intent) {
            mOnHome = intent;
            return this;
        }

        @Deprecated
        public Initial actionBarOverlay(boolean isActionbarOverlay) {
            mIsActionBarOverlay = isActionbarOverlay;
            return this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must stay in step with the parcel constructor, or every later field is
            // read from the wrong slot.
            dest.writeSerializable(mFragmentClass);
            dest.writeBundle(mArguments);
            dest.writeString(mTitle);
            dest.writeInt(mIsHomeAsUp ? 1 : 0);
            dest.writeInt(mIsActionBarOverlay ? 1 : 0);
            dest.writeParcelable(mOnHome, flags);
        }

        public static final Creator<Initial> CREATOR = new Creator<Initial>() {
            @Override
            public Initial createFromParcel(Parcel source) {
                return new Initial(source);
            }

            @Override
            public Initial[] newArray(int size) {
                return new Initial[size];
            }
        };

    }

}
