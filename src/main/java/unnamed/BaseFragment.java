/*
 * Fixes the view setup order for subclasses. onCreateView inflates the layout without attaching
 * it, and onViewCreated binds the views before calling initView, so initView sees bound fields.
 * showState builds a single state TextView on first use and reuses it for every later loading or
 * error message.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Base of the light panels and the news lists. It inflates getLayoutId(), binds the views with
 * ButterKnife and calls the view hook initView. showState draws a loading or error text over the
 * state view.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Built on the first showState call and reused after that; it is hidden, never removed.
     */
    private TextView stateText;

    protected abstract int getLayoutId();

    protected void initView() {
    }

    /**
     * The view that the state text covers; the fragment's whole view unless a subclass says.
     */
    protected View getStateView() {
        return getView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // False because the fragment manager adds the returned view to the container itself;
        // attaching it here would add it twice.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must precede initView, which reads the bound fields.
        ButterKnife.bind(this, view);
        initView();
    }

    protected void showState(boolean show, String text) {
        showState(show, text, null);
    }

    /**
     * The text is laid over the state view in the same parent; a retry makes it tappable.
     */
    protected void showState(boolean show, String text, View.OnClickListener retry) {
        // The first call needs the fragment's view to exist and the state view to have a ViewGroup
        // parent.
        if (stateText == null) {
            View stateView = getStateView();
            stateText = new TextView(getContext());
            stateText.setGravity(Gravity.CENTER);
            stateText.setBackgroundColor(Color.WHITE);
            stateText.setTextColor(Color.DKGRAY);
            ((ViewGroup) stateView.getParent()).addView(stateText,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        stateText.setText(text);
        // setOnClickListener turns clickability on for a listener but does not turn it off for
        // null, so clickability is set explicitly afterwards. A non-clickable text lets taps reach
        // the views beneath it.
        stateText.setOnClickListener(retry);
        stateText.setClickable(retry != null);
        stateText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void startActivity(Class<?> activityClass) {
        startActivity(new Intent(getContext(), activityClass));
    }
}
