/*
 * Places a native Android view over a placeholder element inside a WebView page, using JavaScript
 * callbacks to learn where that element sits. A call to inject first makes sure the view has a
 * measured size, adding it to the WebView and waiting for a layout pass if its width or height is
 * still 0. The size is converted from pixels to density-independent units and queued with the
 * placeholder id; page script then checks whether the element exists and, if it does, resizes it
 * with jQuery and reports its offset and width back. Those reports arrive on a JavaScript bridge
 * thread, so the queue is a synchronized list and every view change is posted to the WebView's UI
 * thread, where the view is moved over the element and shown, or removed if the element is
 * missing.
 */
package dk.soldaro.android.sportplatform.news.fragments;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Deprecated
class BannerInjector {
	final static String TAG = BannerInjector.class.getSimpleName();

	/**
	 * The JavaScript global name of the bridge is the simple name of InjectView; every script
	 * built below calls check and onHolderResized through it, so renaming that class changes the
	 * name the scripts use.
	 */
	private final static String INTERFACE_NAME = BannerInjector.InjectView.class.getSimpleName();

	private final InjectView mInjectView;
	private final WebView mWebView;
	/**
	 * Pixels per density-independent unit on the current display; used to turn view sizes into
	 * page units and page offsets back into pixels.
	 */
	private final float mDensity;
    private final Context mContext;

    public WebView getWebView() {

		return mWebView;
	}

	/**
	 * Turns on JavaScript and registers the bridge on the given WebView; a null context or WebView
	 * makes Preconditions throw NullPointerException.
	 */
	BannerInjector(Context context, WebView webview) {
		mWebView = Preconditions.checkNotNull(webview);
        mInjectView = new InjectView();
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.addJavascriptInterface(mInjectView, INTERFACE_NAME);

		mContext = Preconditions.checkNotNull(context);
		mDensity = mContext.getResources().getDisplayMetrics().density;
	}

	public void inject(View view, String holder) {
		Log.d(TAG, "inject(" + view + ", " + holder + ")");
		InjectSource injectSource = new InjectSource(view, holder);

		proceed(injectSource);
	}

	public void inject(InjectSource injectSource) {
		Log.d(TAG, "inject(" + injectSource + ")");

		proceed(injectSource);
	}

	private void proceed(InjectSource injectSource) {
		Log.d(TAG, "proceed(" + injectSource + ")");

		// A view that has not been laid out yet reports 0, so either dimension being 0 sends it
		// through a layout pass before anything reaches the page.
		final int height = injectSource.view.getHeight();
		final int width = injectSource.view.getWidth();
		if (height == 0 || width == 0) {
			obtainSize(injectSource);
		} else {
			resizeWebViewHolder(injectSource, width, height);
		}
	}

	private void resizeWebViewHolder(final InjectSource injectSource, final int width, final int height) {
		Log.d(TAG, "resizeWebViewHolder(" + injectSource + ", " + width + ", " + height + ")");

		// The cast truncates: a 721 by 301 pixel view at density 2.0 becomes 360 by 150 units.
		final int deviceWidth = (int) (width / mDensity);
		final int deviceHeigh = (int) (height / mDensity);

		mInjectView.proceed(injectSource, deviceWidth, deviceHeigh);
	}

	private void obtainSize(InjectSource injectSource) {
		Log.d(TAG, "obtainSize(" + injectSource + ")");

		new ObtainSize(injectSource).proceed();
	}

	static class InjectSource {
		final View view;
		final String placeHolder;

		InjectSource(View v, String h) {
			view = Preconditions.checkNotNull(v);
			Preconditions.checkNotNull(h);
			// A null holder is already rejected above, and this rejects an empty one, because the
			// id is placed into CSS selectors and getElementById calls.
			if (h.isEmpty()) {
				throw new IllegalArgumentException("holder can not be empty");
            }

			placeHolder = h;
		}

		@Override
		public String toString() {

			return "InjectSource{" +
					"view=" + view +
					", placeHolder='" + placeHolder + '\'' +
					'}';
		}
	}

    /**
     * Multi threads
     */
	private class InjectView {

		private class AddingSource {
			final String tag;
			final InjectSource injectSource;
			final int width;
			final int height;

			AddingSource(String tag, InjectSource injectSource, int width, int height) {
				this.tag = tag;
				this.injectSource = injectSource;
				this.width = width;
				this.height = height;
			}

			@Override
			public String toString() {

				return "AddingSource{" +
						"tag=" + tag +
						", injectSource=" + injectSource +
						", width=" + width +
						", height=" + height +
						'}';
			}
		}

		/**
		 * Pending requests, keyed by placeholder id. Entries are added on the calling thread and
		 * looked up from bridge callbacks, which is why the list is synchronized and find locks it
		 * while iterating.
		 */
		private final List<AddingSource> mAddingSources = Collections.synchronizedList(new ArrayList<AddingSource>());

		void proceed(InjectSource injectSource, int width, int height) {
			Log.d(TAG, "InjectView.proceed(" + width + ", " + height + ")");

			final String holder = injectSource.placeHolder;
			final AddingSource addingSource = new AddingSource(holder, injectSource, width, height);
			// Queued before the script runs, so the check callback can find the entry.
			mAddingSources.add(addingSource);

			// The indexed %1$s puts the holder into both the string argument and the
			// getElementById lookup.
			final String checkForExists = String.format(INTERFACE_NAME + ".check(\"%1$s\", document.getElementById('%1$s') != null);", holder);
			mWebView.loadUrl("javascript:" + checkForExists);
		}

		private void proceedAdding(AddingSource addingSource) {
			Log.d(TAG, "InjectView.proceedAdding(" + addingSource + ")");

			final String holder = addingSource.injectSource.placeHolder;
			// Sets the element height to the view height in page units so the page reserves room
			// for it, then reports the element's left, top and width once the document is ready.
			final String resize = String.format("jQuery('#%s').css({'height':'%dpx'});", holder, addingSource.height);
			final String resultJava = String.format(INTERFACE_NAME + ".onHolderResized(\"%1$s\", jQuery('#%1$s').offset().left, jQuery('#%1$s').offset().top, jQuery('#%1$s').width());", holder);
			mWebView.loadUrl("javascript:" + "jQuery(document).ready(function(){" + resize + "; " + resultJava + "});");
		}

		/**
		 * Returns the first pending entry with the given id, or null; with duplicate ids, the
		 * oldest queued entry matches.
		 */
		private AddingSource find(String holder) {
			AddingSource matching = null;

			synchronized (mAddingSources) {
				for (AddingSource a : mAddingSources) {
					if (a.injectSource.placeHolder.equals(holder)) {
						matching = a;
						break;
					}
				}
			}

			return matching;
		}

        /* multi threads */
		@JavascriptInterface
		public void check(String tag, boolean exist) {
            Log.d(TAG, "InjectView.check(" + tag + ", " + exist + ")");

			// A callback for an id with no pending entry throws IllegalStateException on the
			// bridge thread.
			final AddingSource addingSource = find(tag);
			if (addingSource == null) {
				throw new IllegalStateException();
			}

			if (exist) {
				mWebView.post(new Runnable() {
					@Override
					public void run() {
						proceedAdding(addingSource);
					}
				});
			} else { // skip if not exist
				// A missing element ends the request: the entry leaves the queue and the view is
				// taken out of the WebView on the UI thread.
				mAddingSources.remove(addingSource);
				mWebView.post(new Runnable() {
					@Override
					public void run() {
						mWebView.removeView(addingSource.injectSource.view);
					}
				});
			}
		}

		/* multi threads */
		@JavascriptInterface
		public void onHolderResized(String tag, int offsetX, int offsetY, int width) {
            Log.d(TAG, "InjectView.onHolderResized(" + tag + ", " + offsetX + ", " + offsetY + ", " + width + ")");

			final AddingSource addingSource = find(tag);
			if (addingSource == null) {
				throw new IllegalStateException();
			}

			// Page units are scaled back to pixels, so an offset of 12 at density 2.0 becomes 24.
			// The entry is removed after posting, so a second callback for the same id throws
			// unless another entry with that id is still queued.
			mWebView.post(new AddView(addingSource.injectSource, (int) (offsetX * mDensity), (int) (offsetY * mDensity), (int) (width * mDensity)));
            mAddingSources.remove(addingSource);
		}

		private class AddView implements Runnable {
			private final InjectSource mSource;
			private final int mOffsetX;
			private final int mOffsetY;
            private final int mWidth;

            AddView(InjectSource source, int offsetX, int offsetY, int width) {
				mSource = source;
				mOffsetX = offsetX;
				mOffsetY = offsetY;
				mWidth = width;
			}

			@Override
			public void run() {
				// Only the width comes from the page; the height keeps its measured value, and
				// setX and setY place the view within its parent.
				ViewGroup.LayoutParams layoutParams = mSource.view.getLayoutParams();
                layoutParams.width = mWidth;
				mSource.view.setLayoutParams(layoutParams);

				mSource.view.setX(mOffsetX);
				mSource.view.setY(mOffsetY);
				// A view that went through ObtainSize was made INVISIBLE there, so this is where
				// it appears.
				mSource.view.setVisibility(View.VISIBLE);
			}
		}

	}

	private class ObtainSize implements ViewTreeObserver.OnGlobalLayoutListener {

		private final InjectSource mInjectSource;

		ObtainSize(InjectSource injectSource) {
			mInjectSource = injectSource;
			Log.d(TAG, "ObtainSize created with: " + injectSource);
		}

		void proceed() {
			Log.d(TAG, "ObtainSize.proceed()");

			// Re-adding the view triggers the layout pass that calls onGlobalLayout; removing it
			// first keeps it from being added to the WebView twice.
			mWebView.removeView(mInjectSource.view); // delay watching
			mInjectSource.view.getViewTreeObserver().addOnGlobalLayoutListener(this);
			mWebView.addView(mInjectSource.view);
		}

		@Override
		public void onGlobalLayout() {
            Log.d(TAG, "ObtainSize.onGlobalLayout()");

			// The listener removes itself first so it runs only once; the older method name is
			// used below API 16, where removeOnGlobalLayoutListener does not exist.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				mInjectSource.view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			} else {
				mInjectSource.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}

			// INVISIBLE keeps the view laid out at its measured size while hiding it until AddView
			// shows it.
			mInjectSource.view.setVisibility(View.INVISIBLE);
			int width = mInjectSource.view.getWidth();
			int height = mInjectSource.view.getHeight();

			resizeWebViewHolder(mInjectSource, width, height);
		}

	}

}
